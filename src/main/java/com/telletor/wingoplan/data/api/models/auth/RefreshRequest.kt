/*
 * Wraps one required refresh string, serialized under the JSON key "refresh".
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshRequest(
    @Json(name = "refresh") val refresh: String
)
