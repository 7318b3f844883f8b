/*
 * Removes the project's favorite, soft-deletes the project in the data manager, then runs a sync,
 * and only after all three sets the fragment clickable again.
 */
package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.application.AppInstance
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ProjectListFragment.deleteProjectAndSync(projectID: String) {
    // Awaiting the async block makes the favorite removal finish before the soft delete starts.
    coroutineScope {
        async {
            removeProjectFavorite(projectID)
        }.await()
    }
    AppInstance.dataManager.softDeleteProject(projectID)

    doSync()

    isClickable = true
}
