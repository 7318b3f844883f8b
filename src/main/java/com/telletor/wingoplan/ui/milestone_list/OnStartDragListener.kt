package com.telletor.wingoplan.ui.milestone_list

import androidx.recyclerview.widget.RecyclerView

/**
 * Implemented by the list owner so a row can start a drag.
 */
interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
