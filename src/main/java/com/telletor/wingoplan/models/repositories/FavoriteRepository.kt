/*
 * Sets out the favorites contract: listing for a FavoriteEditListMode, toggling stage or task
 * favorites, reordering through MovedData, clearing completed or all favorites, soft deletes by
 * milestone, project or task, and a local migration step.
 */
package com.telletor.wingoplan.models.repositories

import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.prefs.FavoriteEditListMode

interface FavoriteRepository {
    /**
     * It does not suspend, so implementations must return the list synchronously.
     */
    fun getAllFavorites(mode: FavoriteEditListMode): List<FavoriteVM>

    suspend fun toggleStageFavorite(stageId: String, isFavorite: Boolean)

    suspend fun toggleTaskFavorite(taskId: String, isFavorite: Boolean)

    fun moveFavorite(movedData: MovedData)

    fun clearCompletedFavorites()

    fun clearAllFavorites()

    fun doLocalMigrationIfNeeded(): Boolean

    suspend fun deleteSoftMilestoneFavorite(melestoneId: String)

    suspend fun deleteSoftProjectFavorite(projectId: String)

    suspend fun deleteSoftTaskFavorite(taskId: String)
}
