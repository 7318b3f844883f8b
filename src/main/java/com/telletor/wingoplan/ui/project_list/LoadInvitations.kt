/*
 * Fetches the invitations addressed to me through the fragment's invitation repository and returns
 * its Result.
 */
package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.models.ProjectInvitation

/**
 * Заполнить список приглашений.
 */
internal suspend fun ProjectListFragment.loadInvitations(): Result<List<ProjectInvitation>> {
    return invitationRepository.invitationListToMe()
}
