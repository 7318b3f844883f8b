/*
 * Holds one required detail message read from a JSON error object.
 */
package com.telletor.wingoplan.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorDetailObject(
    @Json(name = "detail")
    val detail: String
)
