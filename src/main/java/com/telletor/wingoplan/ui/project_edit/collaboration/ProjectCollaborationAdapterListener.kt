/*
 * Callbacks the collaboration rows use to report taps and invite, resend, delete or leave actions
 * to whatever hosts the adapter.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration

import java.util.UUID

interface ProjectCollaborationAdapterListener {
    fun onClickPremium()
    fun onClickLogin()
    fun sendInvite(email: String)
    fun reSendInvite(invitationId: UUID)
    fun deleteMember(memberId: UUID)
    fun deleteInvitation(invitationId: UUID)
    fun leaveProject(projectId: UUID)
}
