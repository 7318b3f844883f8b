package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.callApi
import com.telletor.wingoplan.data.api.models.collaboration.InvitationRequest
import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.repositories.InvitationRepository
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements the invitation repository by handing each call to AppInstance.wingoService through
 * callApi, and runs every call on the given dispatcher (Dispatchers.IO unless the constructor is
 * given another one).
 */
class InvitationRepositoryImpl(
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : InvitationRepository {
    override suspend fun invitationList(): Result<List<ProjectInvitation>> = withContext(dispatcher) {
        // The map step runs only on a successful Result. A null body becomes an empty list, and
        // mapNotNull drops entries for which ProjectInvitation.from returns null, so three raw
        // entries with one unconvertible entry yield two.
        callApi("Can't get invitations.") { AppInstance.wingoService.invitationList() }.map { list ->
            list?.mapNotNull { ProjectInvitation.from(it) } ?: emptyList()
        }
    }

    override suspend fun invitationListToMe(): Result<List<ProjectInvitation>> = withContext(dispatcher) {
        // Uses the same conversion as invitationList, applied to the service's invitationListToMe
        // response.
        callApi("Can't get invitations to me.") { AppInstance.wingoService.invitationListToMe() }.map { list ->
            list?.mapNotNull { ProjectInvitation.from(it) } ?: emptyList()
        }
    }

    override suspend fun invitationListByProject(projectId: UUID): Result<List<ProjectInvitation>> = withContext(dispatcher) {
        // The project UUID is passed to the service in its string form.
        callApi("Can't get invitations.") { AppInstance.wingoService.invitationListByProject(projectId.toString()) }.map { list ->
            list?.mapNotNull { ProjectInvitation.from(it) } ?: emptyList()
        }
    }

    override suspend fun createInvitation(invitationRequest: InvitationRequest): Result<Void> = withContext(dispatcher) {
        // The request is forwarded unchanged, and the Void result carries only success or failure.
        callApi("Can't create invitation.") { AppInstance.wingoService.createInvitation(invitationRequest) }
    }

    override suspend fun invitationById(invitationId: UUID): Result<ProjectInvitation?> = withContext(dispatcher) {
        // Unlike the list methods, this keeps a null from ProjectInvitation.from, so a successful
        // Result can still hold null.
        callApi("Can't get invitations.") { AppInstance.wingoService.invitationById(invitationId.toString()) }.map {
            ProjectInvitation.from(it)
        }
    }

    override suspend fun invitationDelete(invitationId: UUID): Result<Void> = withContext(dispatcher) {
        // Delete, accept, reject and resend share this shape: the id is passed as a string and the
        // result is Void. They differ only in the service method called and the message passed to
        // callApi.
        callApi("Can't delete invitation.") { AppInstance.wingoService.invitationDelete(invitationId.toString()) }
    }

    override suspend fun invitationAccept(invitationId: UUID): Result<Void> = withContext(dispatcher) {
        callApi("Can't accept invitation.") { AppInstance.wingoService.invitationAccept(invitationId.toString()) }
    }

    override suspend fun invitationReject(invitationId: UUID): Result<Void> = withContext(dispatcher) {
        callApi("Can't reject invitation.") { AppInstance.wingoService.invitationReject(invitationId.toString()) }
    }

    override suspend fun invitationResend(invitationId: UUID): Result<Void> = withContext(dispatcher) {
        callApi("Can't resend invitation.") { AppInstance.wingoService.invitationResend(invitationId.toString()) }
    }
}
