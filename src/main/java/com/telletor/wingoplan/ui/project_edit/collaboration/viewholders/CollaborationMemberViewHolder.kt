/*
 * Shows one project member as a RecyclerView row, with the email and the localized role in the
 * item's color. A delete button passes the member's sid to the listener. Two roles decide whether
 * that button shows, and they are checked in order: first the listed member's role, then
 * item.projectRole.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.ViewCollabMemberBinding
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationMemberViewHolder(private val itemBinding: ViewCollabMemberBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CollaborationItem) {
        if (item is CollaborationItem.ProjectMemberCellData) {
            itemBinding.txtMemberEmail.text = item.member.email
            itemBinding.txtMemberRole.text = item.member.role.localizedName(itemView.context)
            itemBinding.txtMemberRole.setTextColor(Color.parseColor(item.color))

            // The listener is attached even when the button ends up hidden. INVISIBLE, unlike
            // GONE, keeps the button's space so the row layout does not shift.
            itemBinding.btnMemberDelete.setOnClickListener {
                listener.deleteMember(item.member.sid)
            }

            // Personal and admin members can't be removed
            when(item.member.role) {
                ProjectRole.PERSONAL -> {
                    itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                }
                ProjectRole.ADMIN -> {
                    itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                }
                else -> {
                    // VISIBLE is set here on purpose, so a recycled row that was hidden on an
                    // earlier bind is shown again before the projectRole check below runs.
                    itemBinding.btnMemberDelete.visibility = View.VISIBLE
                }
            }

            // The current user's own role must allow removing members
            if (itemBinding.btnMemberDelete.visibility == View.VISIBLE) {
                // Example: a member whose role is MEMBER keeps a visible button when projectRole
                // is ADMIN, because ADMIN falls to the empty else. The same member gets a hidden
                // button when projectRole is VIEWER or null.
                if (item.projectRole != null) {
                    when(item.projectRole) {
                        ProjectRole.MEMBER -> {
                            itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                        }
                        ProjectRole.SUPERVISOR -> {
                            itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                        }
                        ProjectRole.VIEWER -> {
                            itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                        }
                        else -> {}
                    }
                } else {
                    // With no projectRole known, deletion is not offered.
                    itemBinding.btnMemberDelete.visibility = View.INVISIBLE
                }
            }
        }
    }
}
