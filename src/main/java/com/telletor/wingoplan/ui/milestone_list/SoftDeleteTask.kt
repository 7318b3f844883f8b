/*
 * Soft-deletes a task in local data after clearing its favorite, then refreshes the list.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.application.AppInstance
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MilestoneListFragment.softDeleteTask(taskID: String) {
    coroutineScope {
        // Awaited, so the favorite goes first.
        async { favoriteRepository.deleteSoftTaskFavorite(taskID) }.await()
        AppInstance.dataManager.softDeleteTask(taskID)
        refreshListAndSync()
    }
}
