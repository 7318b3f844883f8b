/*
 * Room row for the milestones table, keyed by id and holding a milestone's project link, sort
 * positions, completion, due date, notification settings and flags.
 */
package com.telletor.wingoplan.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The isDeleted property is stored in a column named status, so raw queries must use that name.
 */
@Entity(tableName = "milestones")
data class MilestoneLocal(
    @PrimaryKey var id: String,
    var projectID: String,
    var name: String,
    var sortIndex:Int,
    var sortFavorite: Int,
    var color: String,
    var complete: Boolean,
    var date: Date,
    var createdAt: Date,
    var updatedAt: Date,
    var notiEnabled: Boolean,
    var notiDays: Int,
    var notiTime: Date,
    var isSameProjectEndDate: Boolean,
    var description: String,
    @ColumnInfo(name = "status") var isDeleted: Boolean,
    var isFavorite: Boolean,
    var isEndHard: Boolean,
    var isExpanded: Boolean,
)
