/*
 * Holds the six values sent in a registration request, and the annotation asks Moshi to build an
 * adapter for it.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationRequest(
    val username: String,
    val email: String,
    val password1: String,
    val password2: String,
    val source: Int,
    val language: String
)
