/*
 * Sets out the project-invitation contract: create, list in three scopes (all, by project, to me),
 * fetch one by UUID, and resend, delete, accept or reject. Every call suspends and returns Result,
 * so callers handle failure as a value; Result<Void> reports only success or failure.
 */
package com.telletor.wingoplan.models.repositories

import com.telletor.wingoplan.data.api.models.collaboration.InvitationRequest
import com.telletor.wingoplan.models.ProjectInvitation
import java.util.UUID

interface InvitationRepository {
    suspend fun createInvitation(invitationRequest: InvitationRequest): Result<Void>

    suspend fun invitationList(): Result<List<ProjectInvitation>>

    suspend fun invitationListByProject(projectId: UUID): Result<List<ProjectInvitation>>

    suspend fun invitationListToMe(): Result<List<ProjectInvitation>>

    /**
     * The nullable payload allows a successful lookup that finds no invitation.
     */
    suspend fun invitationById(invitationId: UUID): Result<ProjectInvitation?>

    suspend fun invitationResend(invitationId: UUID): Result<Void>

    suspend fun invitationDelete(invitationId: UUID): Result<Void>

    suspend fun invitationAccept(invitationId: UUID): Result<Void>

    suspend fun invitationReject(invitationId: UUID): Result<Void>
}
