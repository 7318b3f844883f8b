/*
 * Holds one favorite as the server returns it; @JsonClass makes Moshi use
 * FavoriteResponseJsonAdapter, and only stageId and taskId may be absent or null.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteResponse(
    @Json(name = "sid") val sid: String,
    @Json(name = "stage_id") val stageId: String?,
    @Json(name = "task_id") val taskId: String?,
    @Json(name = "type") val type: Int,
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "created") val created: Long
)
