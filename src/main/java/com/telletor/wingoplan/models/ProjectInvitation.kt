/*
 * Turns collaboration API invitation responses into a checked domain model and builds outgoing
 * invitation requests. `from` resolves the role and status values, drops personal and admin roles,
 * and parses both ids as UUIDs, returning null on any failure instead of throwing.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.data.api.models.collaboration.InvitationRequest
import com.telletor.wingoplan.data.api.models.collaboration.InvitationResponse
import java.util.UUID

data class ProjectInvitation(
    val created: Long, // timestamp
    val invitingEmail: String,
    val projectId: UUID,
    val projectName: String,
    val recipientEmail: String,
    val role: ProjectRole,
    val sid: UUID,
    val status: InvitationStatus
) {
    companion object {
        /**
         * Always asks for the member role, and each call makes a new random UUID string, so two
         * calls for the same recipient give different requests.
         */
        fun createRequest(projectId: String, recipientEmail: String): InvitationRequest {
            return InvitationRequest(
                projectId,
                recipientEmail,
                ProjectRole.MEMBER.value,
                UUID.randomUUID().toString()
            )
        }
        
        fun from(remote: InvitationResponse?): ProjectInvitation? {
            if (remote == null) return null
            // An unknown role or status string yields null, not a default value.
            val role = ProjectRole.getByValue(remote.role) ?: return null
            val status = InvitationStatus.getByValue(remote.status) ?: return null
            if (role == ProjectRole.PERSONAL) {
                // invitations with the personal role are rejected
                return null
            }
            if (role == ProjectRole.ADMIN) {
                // invitations with the admin role are rejected
                return null
            }
            // UUID.fromString throws IllegalArgumentException on a malformed projectId or sid, and
            // the catch turns that into null.
            return try {
                ProjectInvitation(
                    created = remote.created,
                    invitingEmail = remote.invitingEmail,
                    projectId = UUID.fromString(remote.projectId),
                    projectName = remote.projectName,
                    recipientEmail = remote.recipientEmail,
                    role = role,
                    sid = UUID.fromString(remote.sid),
                    status = status
                )
            } catch (_: Exception) {
                null
            }
        }
    }
}
