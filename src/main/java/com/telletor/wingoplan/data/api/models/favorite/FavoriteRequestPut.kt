/*
 * Four required JSON fields. Only sortIndex maps to a differently spelled key, sort_index; the
 * rest keep their names.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRequestPut(
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "created") val created: Long,
)
