/*
 * Callbacks for accepting or rejecting an invitation, keyed by its UUID.
 */
package com.telletor.wingoplan.ui.project_list

import java.util.UUID

interface InviteListAdapterListener {
  fun onClickAccept(invitationId: UUID)
  fun onClickReject(invitationId: UUID)
}
