/*
 * Maps the integer status codes 0 and 1 to pending and rejected invitations, each with a localized
 * label from string resources; getByValue returns null for any other code, such as 2.
 */
package com.telletor.wingoplan.models

import android.content.Context
import com.telletor.wingoplan.R

enum class InvitationStatus(val value: Int) {
    PENDING(0),
    REJECTED(1);

    fun localizedName(context: Context): String {
        return when (this) {
            PENDING -> context.getString(R.string.project_collaboration_invitation_status_pending)
            REJECTED -> context.getString(R.string.project_collaboration_invitation_status_rejected)
        }
    }

    companion object {
        fun getByValue(value: Int): InvitationStatus? {
            return entries.find { it.value == value }
        }
    }
}
