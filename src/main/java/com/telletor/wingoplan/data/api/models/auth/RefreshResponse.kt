/*
 * Holds required access and refresh strings, mapped by @Json to keys of the same names.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshResponse(
    @Json(name = "access") val access: String,
    @Json(name = "refresh") val refresh: String
)
