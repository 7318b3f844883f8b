/*
 * Describes one project as received from the API: Moshi reads each snake_case JSON key named in
 * its @Json annotation into the matching Kotlin property, including the caller's own membership
 * and a nested list of stages.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds the adapter for this class at compile time. Keys that are absent for the goal
 * fields, role and stages fall back to the defaults declared below. A missing or null value for a
 * non-null property with no default makes parsing fail. Only me may hold null.
 */
@JsonClass(generateAdapter = true)
data class ProjectResponse(
    @Json(name = "created") val created: Long,
    @Json(name = "description") val description: String,
    @Json(name = "end_date") val endDate: Long,
    @Json(name = "is_active") val isActive: Boolean,
    @Json(name = "is_deleted") val isDeleted: Boolean,
    @Json(name = "is_done") val isDone: Boolean,
    @Json(name = "is_fail") val isFail: Boolean,
    @Json(name = "is_group") val isGroup: Boolean,
    @Json(name = "is_hidden") val isHidden: Boolean,
    @Json(name = "is_notifications_enabled") val isNotificationsEnabled: Boolean,
    @Json(name = "is_pin_top") val isPinTop: Boolean,
    @Json(name = "is_staged") val isStaged: Boolean,
    @Json(name = "is_dated") val isDated: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "color") val color: String,
    @Json(name = "pin_top_date") val pinTopDate: Long,
    @Json(name = "sid") val sid: String,
    @Json(name = "sort_index") val sortIndex: Long,
    @Json(name = "start_date") val startDate: Long,
    @Json(name = "sync_timestamp") val syncTimestamp: Long,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "is_start_hard") val isStartHard: Boolean,
    @Json(name = "is_end_hard") val isEndHard: Boolean,
    @Json(name = "goal_start") val goalStart: Float = 0f,
    @Json(name = "goal_end") val goalEnd: Float = 0f,
    @Json(name = "goal_current") val goalCurrent: Float = 0f,
    @Json(name = "goal_measure") val goalMeasure: String = "",
    @Json(name = "role") val role: Int = 0,
    @Json(name = "me") val me: MemberMeResponse?,
    @Json(name = "stages") val stages: List<StageResponse> = emptyList()
)
