/*
 * Accepts a project invitation through the fragment's invitation repository and returns that
 * call's Result unchanged.
 */
package com.telletor.wingoplan.ui.project_list

import java.util.UUID

/**
 * Принять приглашение в проект.
 */
internal suspend fun ProjectListFragment.acceptInvitation(invitationId: UUID): Result<Void> {
    return invitationRepository.invitationAccept(invitationId)
}
