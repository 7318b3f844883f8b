/*
 * Room entity for one row of the "tasks" table, keyed by a string id and tied to its milestone
 * through milestoneID.
 */
package com.telletor.wingoplan.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * isDeleted is stored in the column named status, so raw queries must filter on status.
 */
@Entity(tableName = "tasks")
data class TaskLocal (
    @PrimaryKey var id: String,
    var milestoneID: String,
    var name: String,
    var sortIndex: Int,
    var sortFavorite: Int,
    var complete: Boolean,
    var weight: Int,
    var percent: Int,
    var favorite: Boolean,
    var createdAt: Date,
    var updatedAt: Date,
    var description: String,
    @ColumnInfo(name = "status") var isDeleted: Boolean,
    var isNotification: Boolean,
    var notiDate: Date
)
