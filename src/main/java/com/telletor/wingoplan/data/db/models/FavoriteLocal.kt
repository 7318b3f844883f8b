/*
 * Room entity for the favorites table. type decides whether itemID names a stage or a task.
 */
package com.telletor.wingoplan.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "favorites"
)
data class FavoriteLocal(
    @PrimaryKey var id: String,
    var itemID: String,
    var type: Int,
    var sortIndex: Int,
    var status: Int,

    // Events fields
    var updatedAt: Date,
    var createdAt: Date
) {
    companion object
}
