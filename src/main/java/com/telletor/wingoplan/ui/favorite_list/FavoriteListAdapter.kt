/*
 * Backs a drag-and-drop list of favorite tasks and milestones whose last row is a footer, keeping
 * the rows in one mutable list of FavoriteVM. Each row's view type is its visualType ordinal,
 * which onCreateViewHolder turns back into an enum value to pick a layout. During a drag,
 * onItemMove reorders the list one step at a time. When the item is dropped, onItemMoved reports
 * the item's new predecessor to the listener through getMovedActionData. setFavoriteTaskList
 * replaces the whole list, and binding gives the last row a bottom margin of half the window
 * height.
 */
package com.telletor.wingoplan.ui.favorite_list

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.data.FavoriteVisualType
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.prefs.FavoriteType
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.ui.milestone_list.ItemTouchHelperAdapter
import com.telletor.wingoplan.ui.milestone_list.OnStartDragListener
import java.util.Collections

class FavoriteListAdapter(val context: Context,
                          val clickListener: FavoriteListCellListener,
                          val dragListener: OnStartDragListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var dataSet: MutableList<FavoriteVM> = mutableListOf()

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Refuses any target at or past the last index, so the footer stays at the end; with 5
        // rows (footer at index 4), a target of 4 is rejected and 3 is allowed.
        if (toPosition >= dataSet.size - 1) {
            return false //Непозволено перемещать элементы ниже футера
        }

        // Swapping neighbours one step at a time shifts every row in between by one, which matches
        // notifyItemMoved; moving 0 to 2 swaps (0,1) then (1,2), so the old row 0 ends at index 2
        // and rows 1 and 2 move up.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataSet, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition+1) {
                Collections.swap(dataSet, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemMoved(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ViewHolderFavoriteTask) {
            // The holder's stored position is updated before the listener is told, so a repeated
            // call at the same adapter position reports nothing.
            if (viewHolder.itemPosition != viewHolder.adapterPosition) {
                viewHolder.itemPosition = viewHolder.adapterPosition
                // A task is looked up by taskID and anything else by milestoneID, and both are
                // matched against getItemID in the list.
                clickListener.onItemMoved(getMovedActionData(
                    if (viewHolder.type == FavoriteType.TASK) viewHolder.taskID else viewHolder.milestoneID,
                    viewHolder.type))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // viewType is the ordinal produced by getItemViewType, so indexing values() gives back the
        // row's visual type.
        return when (FavoriteVisualType.values()[viewType]) {
            FavoriteVisualType.Item -> {
                val view = inflater.inflate(R.layout.cell_favorite_task, parent, false)
                ViewHolderFavoriteTask(context, view)
            }
            FavoriteVisualType.Footer -> {
                val view = inflater.inflate(R.layout.cell_favorite_footer, parent, false)
                ViewHolderFavoriteFooter(context, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (dataSet[position].visualType) {
            FavoriteVisualType.Item -> (holder as ViewHolderFavoriteTask).setup(dataSet[position], clickListener, dragListener)
            FavoriteVisualType.Footer -> (holder as ViewHolderFavoriteFooter).setup(dataSet[position], clickListener)
        }

        // API R and later read the current window metrics, while older versions use the deprecated
        // default display; a context that is not an Activity gives 0, so no extra margin is added.
        @Suppress("DEPRECATION")
        val screenHeight = when (context) {
            is Activity -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.windowManager.currentWindowMetrics.bounds.height() / 2
                } else {
                    val display = context.windowManager.defaultDisplay
                    display.height / 2
                }
            }
            else -> 0
        }

        //Для отображения последнего элемента по центру экрана добавляем для него большой отступ (содержит кнопки FAB)
        //В противном случае обнуляем его
        if (position == dataSet.size - 1) {
            // Holders are recycled, so the margin is set on every bind; a holder that once showed
            // the last row would otherwise keep its large margin at other positions.
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.bottomMargin = screenHeight
            holder.itemView.layoutParams = lp
        } else {
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.bottomMargin = 0
            holder.itemView.layoutParams = lp
        }
    }

    override fun getItemViewType(position: Int): Int = dataSet[position].visualType.ordinal

    override fun getItemCount(): Int = dataSet.size

    //Возвращает позицию строки FAVORITE в списке. Если ее нет, вернет -1
    fun getItemPosition(itemID:String): Int {
        // Linear scan that returns the first matching index.
        dataSet.forEachIndexed { index, favoriteVM ->
            if (favoriteVM.getItemID() == itemID) {
                return index
            }
        }
        return -1
    }

    fun setFavoriteTaskList(favorites: List<FavoriteVM>) {
        dataSet.clear()
        dataSet.addAll(favorites)

        // The whole list is replaced, so every row is redrawn rather than animated.
        notifyDataSetChanged()
    }

    //excludeTaskID - ИД таска, для которого не надо скрывать панель редактирования
    fun hideEditPanel(view: RecyclerView.ViewHolder, excludeTaskID: String) {
        if (view !is ViewHolderFavoriteTask) return

        if (excludeTaskID.isNotBlank() && view.taskID == excludeTaskID) {
        }
    }

    private fun getMovedActionData(itemID:String, type:FavoriteType): MovedData {
        var previousID = ""
        // Runs after the drop, so the list already has the new order; for rows A,B,C with C moved
        // to index 1, the list is A,C,B and previousID becomes "A".
        val indexFrom = dataSet.indexOfFirst { it.getItemID() == itemID }

        // An id that is not in the list gives MovedData.empty() instead of a position.
        if (indexFrom < 0) return MovedData.empty()

        val movedItem = dataSet[indexFrom]

        previousID = when {
            indexFrom - 1 < 0 -> ""
            else -> dataSet[indexFrom - 1].getItemID()
        }

        // The previous id is empty when the item lands at index 0, the second field is always
        // empty, and MILESTONE maps to STAGE while every other type maps to TASK.
        return MovedData(itemID, "", previousID, if (type == FavoriteType.MILESTONE) MovedItemType.STAGE else MovedItemType.TASK)
    }
}
