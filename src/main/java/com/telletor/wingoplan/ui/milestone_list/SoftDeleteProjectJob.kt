/*
 * Soft-deletes a project once the user confirms. The project's favorites are removed first, with
 * an await, and only then is the project itself marked deleted. Then the fragment returns to the
 * page it was opened from and clicks are re-enabled.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.application.AppInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class SoftDeleteProjectJob(
    private val fragment: MilestoneListFragment,
    private val projectID: String,
) {

    suspend operator fun CoroutineScope.invoke() {
        val favsAsync = async { fragment.favoriteRepository.run { deleteSoftProjectFavorite(projectID) } }
        favsAsync.await()
        AppInstance.dataManager.softDeleteProject(projectID)
        fragment.delegate?.backToPage(fragment.openFromMode)
        fragment.isClickable = true
    }
}
