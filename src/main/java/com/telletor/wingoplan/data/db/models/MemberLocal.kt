/*
 * Room entity for the members table, keyed by id, which is a separate column from memberID.
 */
package com.telletor.wingoplan.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "members")
data class MemberLocal (
    @PrimaryKey var id: String,
    var memberID: String,
    var email: String,
    var role: Int,
    var progressIndex: Int,
    var updatedAt: Date
)
