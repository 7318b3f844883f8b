/*
 * One project member read from JSON, with an email, an integer role, an sid and a Long timestamp,
 * each required and non-null.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectMemberResponse(
    @Json(name = "email") val email: String,
    @Json(name = "role") val role: Int,
    @Json(name = "sid") val sid: String,
    @Json(name = "timestamp") val timestamp: Long,
)
