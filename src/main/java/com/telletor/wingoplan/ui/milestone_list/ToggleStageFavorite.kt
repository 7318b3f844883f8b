/*
 * Forwards a stage's favorite state straight to the favorite repository.
 */
package com.telletor.wingoplan.ui.milestone_list

internal suspend fun MilestoneListFragment.toggleStageFavorite(stageID: String, isFavorite: Boolean) {
    favoriteRepository.toggleStageFavorite(stageID, isFavorite)
}
