/*
 * Row that advertises premium. A tap anywhere on the row, or on its buy button, calls the
 * listener's onClickPremium.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.ViewCollabPremiumBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationPremiumViewHolder(private val itemBinding: ViewCollabPremiumBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CollaborationItem) {
        itemView.setOnClickListener {
            listener.onClickPremium()
        }

        // The button needs its own listener because, being clickable, it handles its own taps
        // instead of passing them to the row.
        itemBinding.collabBuyButton.setOnClickListener {
            listener.onClickPremium()
        }
    }
}
