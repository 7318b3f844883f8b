/*
 * JSON body carrying username and password for AuthProvider.login.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    val username: String,
    val password: String
)
