/*
 * Holds one subscription parsed from JSON: expiry, group, id, trial flag, numeric source and
 * title, all required and non-null.
 */
package com.telletor.wingoplan.data.api.models.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
    @Json(name = "expires_on") val expiresOn: String,
    @Json(name = "group") val group: String,
    @Json(name = "id") val id: String,
    @Json(name = "is_trial") val isTrial: Boolean,
    @Json(name = "source") val source: Int,
    @Json(name = "title") val title: String
)
