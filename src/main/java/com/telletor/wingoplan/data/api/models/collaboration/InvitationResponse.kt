/*
 * Invitation as read back from the service, with the sid, the inviting and recipient emails, the
 * project id and name, a numeric role and status, and a Long created value, each tied to a
 * snake_case JSON key.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationResponse(
    @Json(name = "sid") val sid: String,
    @Json(name = "inviting_email") val invitingEmail: String,
    @Json(name = "project_id") val projectId: String,
    @Json(name = "project_name") val projectName: String,
    @Json(name = "recipient_email") val recipientEmail: String,
    @Json(name = "role") val role: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "created") val created: Long
)
