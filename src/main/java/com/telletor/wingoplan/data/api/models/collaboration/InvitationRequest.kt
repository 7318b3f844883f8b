/*
 * Request body for an invitation, pairing each property with its snake_case JSON key for Moshi:
 * project id, recipient email, numeric role and sid.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationRequest(
    @Json(name = "project_id") val projectId: String,
    @Json(name = "recipient_email") val recipientEmail: String,
    @Json(name = "role") val role: Int,
    @Json(name = "sid") val sid: String
)
