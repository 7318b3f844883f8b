/*
 * Drag callbacks that move an item between two positions, then receive its ViewHolder.
 */
package com.telletor.wingoplan.ui.milestone_list

import androidx.recyclerview.widget.RecyclerView

interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemMoved(viewHolder: RecyclerView.ViewHolder)

}
