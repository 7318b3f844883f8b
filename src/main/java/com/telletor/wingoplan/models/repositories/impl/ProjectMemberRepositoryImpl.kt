/*
 * Removes project members, has the current session leave a project, and lists a project's members
 * through the remote service. Each of the three calls runs on the injected dispatcher, which
 * defaults to IO, and is wrapped by callApi with its own error message. The list call turns raw
 * entries into ProjectMember values, drops any that convert to null, and orders them by role.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.callApi
import com.telletor.wingoplan.models.ProjectMember
import com.telletor.wingoplan.models.repositories.ProjectMemberRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Реализация ProjectMemberRepository.
 */
class ProjectMemberRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ProjectMemberRepository {

    /**
     * sortedBy is a stable sort, so members with equal roles keep the order the service returned
     * them in.
     */
    override suspend fun projectMembersList(projectId: UUID): Result<List<ProjectMember>> =
        withContext(dispatcher) {
            callApi("Can't get project's members.") {
                AppInstance.wingoService.projectMembersList(projectId.toString())
            }.map { members ->
                // A missing body is treated as an empty member list
                members?.mapNotNull { ProjectMember.from(it) }?.sortedBy { it.role } ?: emptyList()
            }
        }

    /**
     * Both IDs are sent as strings, and the Void result only signals success or failure.
     */
    override suspend fun projectMemberDelete(projectId: UUID, memberId: UUID): Result<Void> =
        withContext(dispatcher) {
            callApi("Can't delete project member.") {
                AppInstance.wingoService.projectMemberDelete(projectId.toString(), memberId.toString())
            }
        }

    /**
     * Only the project ID is sent; unlike projectMemberDelete, no member ID is passed.
     */
    override suspend fun projectActionLeave(projectId: UUID): Result<Void> =
        withContext(dispatcher) {
            callApi("Can't leave project.") {
                AppInstance.wingoService.projectActionLeave(projectId.toString())
            }
        }
}
