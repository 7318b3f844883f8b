/*
 * Carries a product ID and purchase token, which Moshi maps to snake_case JSON keys.
 */
package com.telletor.wingoplan.data.api.models.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTokenValidationRequest(
    @Json(name = "product_id") val productId: String,
    @Json(name = "purchase_token") val purchaseToken: String
)
