/*
 * Reconciles the current user's membership in a project, as reported by the server, with the
 * locally stored copy. from builds the model from a response. sync then creates a missing local
 * record, overwrites an older one, or pushes a newer local one to the server, and failures go to
 * the sync log instead of being thrown.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.MemberMeResponse
import com.telletor.wingoplan.data.db.models.MemberLocal
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.extensions.toRequest
import com.telletor.wingoplan.models.repositories.impl.ProjectMemberMeRepositoryImpl
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class ProjectMemberMe(
    val memberID: UUID,
    val projectID: UUID,
    val email: String,
    val role: Int,
    val progressIndex: Long,
    val timestamp: Long
) {
    companion object {
        /**
         * Any exception, such as a sid that is not a valid UUID, yields null rather than a partial
         * object.
         */
        fun from(projectID: UUID, remote: MemberMeResponse): ProjectMemberMe? {
            return try {
                ProjectMemberMe(
                    memberID = UUID.fromString(remote.sid),
                    projectID = projectID,
                    email = remote.email,
                    role = remote.role,
                    progressIndex = remote.progressIndex,
                    timestamp = remote.timestamp
                )
            } catch (ex: Exception) {
                null
            }
        }
    }

    suspend fun sync() {
        try {
            // The elvis branch runs only when no local record exists, since the let block ends in
            // a non-null Job.
            AppInstance.dataManager.getMemberMe(projectID.toString())?.let { local ->
                withContext(Dispatchers.Default) {
                    // withContext waits for this child coroutine, so sync returns only after the
                    // local write or server push finishes.
                    launch {
                        if (local.memberID.isEmpty()) {
                            AppInstance.dataManager.updateMemberMeMemberIDEmail(
                                projectID.toString(), memberID.toString(), email
                            )
                        }

                        // The newer side wins: overwrite the local copy or push the local one to the server
                        if (timestamp > local.updatedAt.time) {
                            ProjectMemberMeRepositoryImpl().createOrUpdateOnLocal(toLocal())

                        } else if(timestamp < local.updatedAt.time) {
                            // Example: a server timestamp of 2000 against a local 1500 stores the
                            // server copy, 1500 against 2000 pushes the local one, and equal
                            // values change nothing.
                            ProjectMemberMeRepositoryImpl().updateOnServer(
                                projectID.toString(),
                                local.toRequest()
                            )
                        }
                    }
                }
            } ?: ProjectMemberMeRepositoryImpl().createOrUpdateOnLocal(toLocal())
        } catch (ex: Exception) {
            SyncManager.syncLog.add("Sync member $memberID of project $projectID", ex)
        }
    }

    /**
     * The timestamp becomes a Date in epoch milliseconds, matching the updatedAt comparison in
     * sync.
     */
    private fun toLocal(): MemberLocal {
        return MemberLocal(
            projectID.toString(),
            memberID.toString(),
            email,
            role,
            progressIndex.toInt(),
            Date(timestamp)
        )
    }
}
