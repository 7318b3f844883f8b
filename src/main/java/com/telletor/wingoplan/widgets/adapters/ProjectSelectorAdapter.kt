/*
 * Shows selection items in a RecyclerView, one cell per item showing its text, and passes a tapped
 * item to the listener given at construction. Callers hand over whole lists. ListAdapter diffs
 * each new list against the current one off the main thread, using the callback below, and redraws
 * only the rows that changed.
 */
package com.telletor.wingoplan.widgets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.WidgetProjectSelectorCellBinding
import com.telletor.wingoplan.widgets.models.ProjectSelectionItem

class ProjectSelectorAdapter(private val listener: ProjectSelectorAdapterListener): ListAdapter<ProjectSelectionItem, RecyclerView.ViewHolder>(
    ProjectSelectionItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder =
            ItemViewHolder(WidgetProjectSelectorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            (holder as ItemViewHolder).bind(it)
        }
    }

    inner class ItemViewHolder(private val itemBinding: WidgetProjectSelectorCellBinding): RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: ProjectSelectionItem) {
            // The click listener is set again on every bind because a recycled cell would
            // otherwise report the item it showed before.
            itemView.setOnClickListener{
                listener.onClickItem(item)
            }

            itemBinding.widgetProjectSelectionCellTitle.text = item.text
        }
    }
}

object ProjectSelectionItemDiffCallback : DiffUtil.ItemCallback<ProjectSelectionItem>() {
    /**
     * Rows with the same id count as one item, so a changed text shows as an update rather than a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ProjectSelectionItem, newItem: ProjectSelectionItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ProjectSelectionItem, newItem: ProjectSelectionItem) = oldItem == newItem
}
