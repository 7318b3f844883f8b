/*
 * Holds the inflated empty-state layout as a RecyclerView row in the collaboration list. The row
 * shows that layout exactly as it was inflated.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.ViewCollabEmptyBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationEmptyViewHolder(private val itemBinding: ViewCollabEmptyBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Nothing is read or changed here, so a recycled row needs no reset.
     */
    fun bind(item: CollaborationItem) {

    }
}
