/*
 * Soft-deletes a milestone in local data after clearing its favorite, then refreshes the list.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.application.AppInstance
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MilestoneListFragment.softDeleteStage(milestoneID: String) {
    coroutineScope {
        // Awaited, so the favorite goes before the milestone.
        async { favoriteRepository.deleteSoftMilestoneFavorite(milestoneID) }.await()
        AppInstance.dataManager.softDeleteMilestone(milestoneID)
        refreshListAndSync()
    }
}
