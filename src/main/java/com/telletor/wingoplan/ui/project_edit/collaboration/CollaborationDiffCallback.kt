package com.telletor.wingoplan.ui.project_edit.collaboration

import androidx.recyclerview.widget.DiffUtil
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

/**
 * Rows are the same item when their IDs match, and unchanged when they are equal.
 */
object CollaborationDiffCallback : DiffUtil.ItemCallback<CollaborationItem>() {

    override fun areItemsTheSame(oldItem: CollaborationItem, newItem: CollaborationItem): Boolean {
        return oldItem.ID == newItem.ID
    }

    override fun areContentsTheSame(oldItem: CollaborationItem, newItem: CollaborationItem): Boolean {
        return oldItem == newItem
    }
}
