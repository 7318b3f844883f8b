/*
 * JSON body holding one email; Moshi generates its adapter.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailVerificationRequest(
    val email: String
)
