/*
 * Syncs tasks, addressed by project and stage ids, between the remote service and the local data
 * manager. Creation is an upsert on both sides. A server create that fails with a 401 whose body
 * contains code 4001 is repeated as an update with the same ids and request. A local create
 * becomes an update when getRealTask finds the id. Updates go straight through.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.TaskRequest
import com.telletor.wingoplan.data.db.models.TaskLocal
import retrofit2.HttpException

class TaskRepository {
    suspend fun createOnServer(projectId: String, stageId: String, request: TaskRequest) {
        // HTTP failures other than a 401 with that code are rethrown, and non-HTTP
        // exceptions still propagate.
        try {
            AppInstance.wingoService.createTask(
                projectId,
                stageId,
                request
            )
        } catch (e: HttpException) {
            // A 401 carrying error code 4001 falls back to updating the task
            if (e.code() == 401) {
                // A null response or error body makes the check below false, so e is rethrown.
                val errorBody = e.response()?.errorBody()?.string()
                if (errorBody?.contains("CODE: 4001") == true) {
                    AppInstance.wingoService.updateTask(
                        projectId,
                        stageId,
                        request
                    )
                    return
                }
            }
            throw e
        }
    }

    suspend fun createOnLocal(taskLocal: TaskLocal) {
        // A second call with the same id takes the update branch instead of createTask.
        if (AppInstance.dataManager.getRealTask(taskLocal.id) == null) {
            AppInstance.dataManager.createTask(taskLocal)
        } else {
            AppInstance.dataManager.updateTask(taskLocal)
        }
    }

    suspend fun updateOnServer(projectId: String, stageId: String, request: TaskRequest) {
        AppInstance.wingoService.updateTask(
            projectId,
            stageId,
            request
        )
    }

    suspend fun updateOnLocal(taskLocal: TaskLocal) {
        AppInstance.dataManager.updateTask(taskLocal)
    }
}
