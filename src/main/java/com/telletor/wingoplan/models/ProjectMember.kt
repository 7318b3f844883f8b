/*
 * Maps a collaboration API member response into a domain member, returning null when the role
 * value is unknown or the sid is not a valid UUID.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.data.api.models.collaboration.ProjectMemberResponse
import java.util.UUID

data class ProjectMember(
    val sid: UUID,
    val email: String,
    val role: ProjectRole,
    val timestamp: Long
) {
    companion object {
        /**
         * Unlike ProjectInvitation.from, this takes a non-null response and keeps every role that
         * resolves.
         */
        fun from(remote: ProjectMemberResponse): ProjectMember? {
            val role = ProjectRole.getByValue(remote.role) ?: return null
            return try {
                ProjectMember(
                    sid = UUID.fromString(remote.sid),
                    email = remote.email,
                    role = role,
                    timestamp = remote.timestamp
                )
            } catch (_: Exception) {
                null
            }
        }
    }
}
