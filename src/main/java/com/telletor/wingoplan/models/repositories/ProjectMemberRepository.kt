/*
 * Sets out suspending project-member operations (remove a member, list members, leave a project),
 * each wrapped in Result.
 */
package com.telletor.wingoplan.models.repositories

import com.telletor.wingoplan.models.ProjectMember
import java.util.UUID

interface ProjectMemberRepository {
    suspend fun projectMemberDelete(
        projectId: UUID,
        memberId: UUID
    ): Result<Void>

    suspend fun projectMembersList(projectId: UUID): Result<List<ProjectMember>>

    suspend fun projectActionLeave(projectId: UUID): Result<Void>
}
