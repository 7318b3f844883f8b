/*
 * Binds project descriptor items into selectable rows. Each row shows the title, shows a checkmark
 * while selected is true, and shows a clock section with the subtitle only when the subtitle is
 * non-empty. Taps go to the listener, and this adapter never changes selected itself. New lists
 * are diffed by pid.
 */
package com.telletor.wingoplan.widgets.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.CellSelectContentBinding
import com.telletor.wingoplan.widgets.models.ProjectDescriptorItem

class ProjectsDescriptorAdapter(
    private val listener: ProjectsDescriptorAdapterListener
)
    : ListAdapter<ProjectDescriptorItem, RecyclerView.ViewHolder>(ProjectDescriptorItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder =
            ItemViewHolder(CellSelectContentBinding.inflate(LayoutInflater.from(parent.context),
                parent, false))

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            (holder as ProjectsDescriptorAdapter.ItemViewHolder).bind(it)
        }
    }

    inner class ItemViewHolder(private val itemBinding: CellSelectContentBinding):
        RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(item: ProjectDescriptorItem) {
                itemView.setOnClickListener {
                    listener.onClickItem(item)
                }

                itemBinding.tvSelectContentName.text = item.title
                // INVISIBLE rather than GONE keeps the checkmark's space reserved, so toggling
                // selection does not change the row's layout.
                itemBinding.ivCheckmark.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE

                // Both branches set visibility because a recycled row may still carry the clock
                // state of the item bound to it before.
                if (item.subtitle.isEmpty()) {
                    itemBinding.layoutClock.visibility = View.GONE
                }
                else {
                    itemBinding.layoutClock.visibility = View.VISIBLE
                    itemBinding.tvItemPeriod.text = item.subtitle
                }
            }
    }

}

object ProjectDescriptorItemDiffCallback : DiffUtil.ItemCallback<ProjectDescriptorItem>() {
    override fun areItemsTheSame(oldItem: ProjectDescriptorItem, newItem: ProjectDescriptorItem) = oldItem.pid == newItem.pid
    /**
     * Since selected is a var, changing an item already in the current list in place makes old and
     * new equal, and that row is not redrawn. Submit a copy instead.
     */
    override fun areContentsTheSame(oldItem: ProjectDescriptorItem, newItem: ProjectDescriptorItem) = oldItem == newItem
}
