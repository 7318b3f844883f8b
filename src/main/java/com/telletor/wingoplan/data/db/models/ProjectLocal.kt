/*
 * Maps each row of the Room table "projects" to one mutable object keyed by the string id, so a
 * save with an existing id addresses that same row. Room can only store the Date fields through a
 * type converter.
 */
package com.telletor.wingoplan.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The isDeleted flag lives in the column named "status", so raw SQL queries must filter on status,
 * not isDeleted.
 */
@Entity(tableName = "projects")
data class ProjectLocal(
    @PrimaryKey var id: String,
    var name: String,
    var color: String,
    var sortIndex: Int,
    var isStaged: Boolean,
    var isDated: Boolean,
    var isActive: Boolean,
    var complete: Boolean,
    var startDate: Date,
    var endDate: Date,
    var pinTop: Boolean,
    var pinTopAt: Date,
    var notificationsEnabled: Boolean,
    var isMarkedAsFailed: Boolean,
    var createdAt: Date,
    var updatedAt: Date,
    var description: String,
    @ColumnInfo(name = "status") var isDeleted: Boolean,
    var isStartHard: Boolean,
    var isEndHard: Boolean,
    var goalStart: Float,
    var goalEnd: Float,
    var goalCurrent: Float,
    var goalMeasure: String,
    var role: Int,
)
