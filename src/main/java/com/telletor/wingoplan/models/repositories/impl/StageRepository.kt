/*
 * Syncs stages, stored locally as MilestoneLocal records, between the remote service and the local
 * data manager. Both create methods act as upserts. The server create retries as an update on one
 * specific 401 response. The local create first looks up the id and updates when a record already
 * exists. The update methods call straight through with no fallback.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.StageRequest
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import retrofit2.HttpException

class StageRepository {
    suspend fun createOnServer(projectId: String, request: StageRequest) {
        // HTTP failures other than a 401 with that code are rethrown; non-HTTP
        // exceptions still propagate.
        try {
            AppInstance.wingoService.createStage(
                projectId,
                request,
            )
        } catch (e: HttpException) {
            // A 401 carrying error code 4001 falls back to updating the stage
            if (e.code() == 401) {
                // A missing response or error body leaves errorBody null, so the check below is
                // false and the exception is rethrown.
                val errorBody = e.response()?.errorBody()?.string()
                if (errorBody?.contains("CODE: 4001") == true) {
                    AppInstance.wingoService.updateStage(
                        projectId,
                        request,
                    )
                    return
                }
            }
            throw e
        }
    }

    suspend fun createOnLocal(stageLocal: MilestoneLocal) {
        // A second call with the same id takes the update branch instead of createMilestone.
        if (AppInstance.dataManager.getRealMilestone(stageLocal.id) == null) {
            AppInstance.dataManager.createMilestone(stageLocal)
        } else {
            AppInstance.dataManager.updateMilestone(stageLocal)
        }
    }

    suspend fun updateOnServer(projectId: String, request: StageRequest) {
        AppInstance.wingoService.updateStage(
            projectId,
            request,
        )
    }

    suspend fun updateOnLocal(stageLocal: MilestoneLocal) {
        AppInstance.dataManager.updateMilestone(stageLocal)
    }
}
