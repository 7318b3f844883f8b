/*
 * Holds the task fields carried as one JSON object, with each Kotlin property tied by @Json to its
 * snake_case key, such as isDeleted to is_deleted or notiDate to noti_date.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default value, so decoding succeeds only when all fifteen
 * keys are present.
 */
@JsonClass(generateAdapter = true)
data class TaskRequest(
    @Json(name = "created") val created: Long,
    @Json(name = "description") val description: String,
    @Json(name = "is_deleted") val isDeleted: Boolean,
    @Json(name = "is_favorite") val isFavorite: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "percent") val percent: Int,
    @Json(name = "sid") val sid: String,
    @Json(name = "stage") val stage: String,
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "sort_favorite") val sortFavorite: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "weight") val weight: Int,
    @Json(name = "is_notification") val isNotification: Boolean,
    @Json(name = "noti_date") val notiDate: Long
)
