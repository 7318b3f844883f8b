/*
 * Renders the row that lets the user leave a project. The localized leave label is drawn as an
 * outlined button in the theme's error color. A click passes the item's projectId to the listener.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.databinding.ViewCollabLeaveBinding
import com.telletor.wingoplan.extensions.resolveAttributedColor
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationLeaveViewHolder(private val itemBinding: ViewCollabLeaveBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CollaborationItem) {
        if (item is CollaborationItem.ProjectLeaveCellData) {
            itemBinding.txtBtnProjectLeave.text = itemView.context.getString(R.string.common_button_title_leave)

            itemBinding.txtBtnProjectLeave.setOnClickListener {
                listener.leaveProject(item.projectId)
            }

            // The color is resolved from the theme attribute on each bind, so the outline and the
            // text always match.
            val accentColor = itemView.context.resolveAttributedColor(R.attr.colorError)

            itemBinding.txtBtnProjectLeave.background = createShape(accentColor)
            itemBinding.txtBtnProjectLeave.setTextColor(accentColor)
        }
    }

    /**
     * Builds a new drawable on each call. It has corners rounded by 8 run through toDp, a stroke 2
     * pixels wide in the given color, and a transparent fill, so only the border and the text
     * carry the accent.
     */
    private fun createShape(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.cornerRadius = 8.toDp(itemView.context.resources)
        shape.setStroke(2, color)
        shape.setColor(Color.TRANSPARENT)
        return shape
    }
}
