/*
 * Removes a project from favorites through the favorite repository's soft delete.
 */
package com.telletor.wingoplan.ui.project_list

/**
 * Удалить проект из Избранного
 */
internal suspend fun ProjectListFragment.removeProjectFavorite(projectID: String) {
    favoriteRepository.deleteSoftProjectFavorite(projectID)
}
