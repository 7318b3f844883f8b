/*
 * Rejects a project invitation by id through the fragment's invitation repository and returns its
 * Result.
 */
package com.telletor.wingoplan.ui.project_list

import java.util.UUID

/**
 * Отклонить приглашение в проект.
 */
internal suspend fun ProjectListFragment.rejectInvitation(invitationId: UUID): Result<Void> {
    return invitationRepository.invitationReject(invitationId)
}
