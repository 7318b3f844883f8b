/*
 * Holds one favorite as a flat row of project, milestone and task fields, with a factory for a
 * footer row and a lookup that picks the row's ID by its type.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.FavoriteEditListMode
import com.telletor.wingoplan.data.prefs.FavoriteType
import java.util.Date
import java.util.UUID

/**
 * sortIndex is the only var, so a row's position can change in place while all other fields stay
 * fixed.
 */
data class FavoriteVM(val id: UUID,
                      val date: Date,
                      val color: String,
                      val projectName: String,
                      val projectDateInterval: String,
                      val projectColor: String,
                      val milestoneName: String,
                      val taskName: String,
                      val projectID: String,
                      val taskID: String,
                      var sortIndex: Int,
                      val isDone: Boolean,
                      val type: FavoriteType,
                      val milestoneID: String,
                      val isStaged: Boolean = true,
                      val isDated: Boolean = true,
                      val weight: Int,
                      val description: String,
                      val visualType: FavoriteVisualType = FavoriteVisualType.Item,
                      val mode: FavoriteEditListMode = FavoriteEditListMode.NORMAL
) {
    companion object {
        /**
         * Builds a footer row with a fresh random id and blank text fields; sortIndex
         * Int.MAX_VALUE puts it after every item when rows sort ascending by sortIndex.
         */
        fun footer() = FavoriteVM(
            id = UUID.randomUUID(), date = Date(), color = "", projectName = "", projectDateInterval = "", projectColor = "",
            milestoneName = "", taskName = "", projectID = "", taskID = "", sortIndex = Int.MAX_VALUE, isDone = false,
            type = FavoriteType.TASK, milestoneID = "", isStaged = false, isDated = false,
            weight = 0, description = "", visualType = FavoriteVisualType.Footer, mode = FavoriteEditListMode.NORMAL)
    }
    /**
     * MILESTONE rows return milestoneID; any other type returns taskID, even if it is empty.
     */
    fun getItemID(): String {
        return if (this.type == FavoriteType.MILESTONE) this.milestoneID else this.taskID
    }
}
