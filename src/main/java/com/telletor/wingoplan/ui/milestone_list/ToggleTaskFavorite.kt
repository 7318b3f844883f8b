/*
 * Forwards a task's favorite state straight to the favorite repository.
 */
package com.telletor.wingoplan.ui.milestone_list

internal suspend fun MilestoneListFragment.toggleTaskFavorite(taskID: String, isFavorite: Boolean) {
    favoriteRepository.toggleTaskFavorite(taskID, isFavorite)
}
