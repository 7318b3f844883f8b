/*
 * Fills a RecyclerView row for one pending project invitation. It shows the recipient email and
 * the localized status text in the item's color. Its delete and resend buttons pass the
 * invitation's sid to the shared adapter listener.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.ViewCollabInvitationBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationInvitationViewHolder(private val itemBinding: ViewCollabInvitationBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CollaborationItem) {
        // Any other item type leaves the row's views as they were.
        if (item is CollaborationItem.ProjectInvitationCellData) {
            itemBinding.txtInvitationEmail.text = item.member.recipientEmail
            itemBinding.txtInvitationStatus.text = item.member.status.localizedName(itemView.context)
            // parseColor throws if item.color is not a color string it can parse.
            itemBinding.txtInvitationStatus.setTextColor(Color.parseColor(item.color))

            itemBinding.btnInvitationDelete.setOnClickListener {
                listener.deleteInvitation(item.member.sid)
            }
            itemBinding.btnInvitationResend.setOnClickListener {
                listener.reSendInvite(item.member.sid)
            }
        }
    }
}
