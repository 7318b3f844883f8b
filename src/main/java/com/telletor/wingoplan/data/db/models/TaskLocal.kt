package com.telletor.wingoplan.data.db.models

import java.util.Date

/**
 * Every property is a non-null var, so equals and hashCode follow the current values and change if
 * the task is mutated after being put in a hash-based collection.
 */
data class TaskLocal (
    var id: String,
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
    var isDeleted: Boolean,
    var isNotification: Boolean,
    var notiDate: Date
)
