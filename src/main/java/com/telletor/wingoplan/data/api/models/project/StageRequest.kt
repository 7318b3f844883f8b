/*
 * Holds one project stage as a flat record that Moshi converts to and from JSON, with each
 * property bound to a snake_case key through its @Json name.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi's codegen builds the adapter at compile time. No property is
 * nullable or has a default, so parsing JSON with any key missing or null fails instead of
 * producing a StageRequest.
 */
@JsonClass(generateAdapter = true)
data class StageRequest(
    @Json(name = "color") val color: String,
    @Json(name = "created") val created: Long,
    @Json(name = "description") val description: String,
    @Json(name = "end_date") val endDate: Long,
    @Json(name = "is_deleted") val isDeleted: Boolean,
    @Json(name = "is_project_end_date") val isProjectEndDate: Boolean,
    @Json(name = "is_remind") val isRemind: Boolean,
    @Json(name = "is_favorite") val isFavorite: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "remind_days") val remindDays: Int,
    @Json(name = "remind_time") val remindTime: String,
    @Json(name = "sid") val sid: String,
    @Json(name = "project") val project: String,
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "sort_favorite") val sortFavorite: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "is_end_hard") val isEndHard: Boolean
)
