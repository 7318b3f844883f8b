/*
 * Four required favorite fields, sort_index, status, timestamp and created, read by Moshi from
 * matching JSON keys.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteResponsePut(
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "created") val created: Long
)
