/*
 * Asks the member repository to leave a project, then deletes it from local data, returns the
 * delegate to the page given by openFromMode and sets isClickable back to true.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.application.AppInstance
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MilestoneListFragment.leaveProjectRemotely(projectID: String) {
    coroutineScope {
        try {
            // A malformed ID throws here; the catch ignores it, so nothing is deleted or
            // re-enabled.
            val projectIdUUID = UUID.fromString(projectID)
            val result = async { memberRepository.projectActionLeave(projectIdUUID) }.await()
            if (result.isSuccess) {
                AppInstance.dataManager.realDeleteProject(projectID)
                delegate?.backToPage(openFromMode)
                isClickable = true
            }
            // The project is removed locally even when leaving fails on the server.
            if (result.exceptionOrNull() != null) {
                AppInstance.dataManager.realDeleteProject(projectID)
                delegate?.backToPage(openFromMode)
                isClickable = true
            }
        } catch (e: Exception) {
        }
    }
}
