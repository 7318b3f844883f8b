/*
 * Provides suspend functions for project data. Reads fetch from the remote service and map each
 * response through Project.fromResponse. Writes are split into separate server and local calls,
 * which the caller must invoke and order itself.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.ProjectRequest
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.models.Project
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ProjectRepository {
    suspend fun projectList(): List<Project> = coroutineScope {
        // The async block is awaited at once, so the request runs sequentially. An empty server
        // list maps to an empty list.
        return@coroutineScope async { AppInstance.wingoService.projectList() }.await().map { Project.fromResponse(it) }
    }

    suspend fun project(projectId: String): Project = coroutineScope {
        return@coroutineScope Project.fromResponse(async { AppInstance.wingoService.project(projectId) }.await())
    }

    suspend fun createOnServer(request: ProjectRequest) {
        AppInstance.wingoService.createProject(request)
    }

    suspend fun updateOnServer(request: ProjectRequest) {
        AppInstance.wingoService.updateProject(request)
    }

    suspend fun createOnLocal(projectLocal: ProjectLocal) {
        AppInstance.dataManager.createProject(projectLocal)
    }

    suspend fun updateOnLocal(projectLocal: ProjectLocal) {
        AppInstance.dataManager.updateProject(projectLocal)
    }

    suspend fun updateOnLocalRole(projectLocal: ProjectLocal, role: Int) {
        // Only the id of projectLocal is passed on, together with the role.
        AppInstance.dataManager.updateProjectRole(projectLocal.id, role)
    }
}
