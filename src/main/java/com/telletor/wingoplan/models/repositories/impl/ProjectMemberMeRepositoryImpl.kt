/*
 * Saves the current user's member record for a project in two places: the server update goes
 * through wingoService, and the local create-or-update goes through dataManager. Each is a
 * separate call, so the caller sets the order between them.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.MemberMePutRequest
import com.telletor.wingoplan.data.db.models.MemberLocal

class ProjectMemberMeRepositoryImpl {
    suspend fun updateOnServer(projectId: String, request: MemberMePutRequest) {
        AppInstance.wingoService.projectMemberMeUpdate(projectId, request)
    }

    suspend fun createOrUpdateOnLocal(memberLocal: MemberLocal) {
        AppInstance.dataManager.createOrUpdateMemberMe(memberLocal)
    }
}
