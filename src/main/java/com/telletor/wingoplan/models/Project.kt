/*
 * Wraps a project received from the server and reconciles it with the locally stored copy during
 * sync. sync() looks up the local project and compares timestamps to decide which side is
 * overwritten, then syncs the member record and the stages. innerSync uploads local stages the
 * server lacks, or purges those already deleted, and syncs every server stage concurrently. The
 * companion's createOnServer uploads a local-only project followed by its stages. Exceptions
 * raised in sync or createOnServer are caught and added to the sync log.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.ProjectResponse
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.extensions.toRequest
import com.telletor.wingoplan.models.repositories.impl.ProjectRepository
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Project(private val response: ProjectResponse) {
    val sid: UUID = UUID.fromString(response.sid)
    private val name: String = response.name
    private val color: String = response.color
    private val description: String = response.description
    private val timestamp: Long = response.timestamp
    private val syncTimestamp: Long = response.syncTimestamp
    private val startDate: Date = Date(response.startDate)
    private val endDate: Date = Date(response.endDate)
    private val sortIndex: Long = response.sortIndex
    private val pinTopDate: Date = Date(response.pinTopDate)
    private val created: Date = Date(response.created)
    private val isPinTop: Boolean = response.isPinTop
    private val isNotificationsEnabled: Boolean = response.isNotificationsEnabled
    private val isHidden: Boolean = response.isHidden
    private val isGroup: Boolean = response.isGroup
    private val isFail: Boolean = response.isFail
    private val isDone: Boolean = response.isDone
    private val isActive: Boolean = response.isActive
    private val isStaged: Boolean = response.isStaged
    private val isDated: Boolean = response.isDated
    private val isDeleted: Boolean = response.isDeleted
    private val isStartHard: Boolean = response.isStartHard
    private val isEndHard: Boolean = response.isEndHard
    private val goalStart: Float = response.goalStart
    private val goalEnd: Float = response.goalEnd
    private val goalCurrent: Float = response.goalCurrent
    private val goalMeasure: String = response.goalMeasure

    /**
     * Unknown role values fall back to PERSONAL, so toLocal and the role updates below always have
     * a value to write.
     */
    private val role: ProjectRole = ProjectRole.getByValue(response.role) ?: ProjectRole.PERSONAL

    /**
     * Null when the response carries no member data; innerMemberSync then does nothing.
     */
    private val me: ProjectMemberMe? = response.me?.let { ProjectMemberMe.from(sid, it) }

    private val stages: List<Stage> = response.stages.map { Stage.fromResponse(it) }


    suspend fun sync() {
        try {
            val realProject = AppInstance.dataManager.getRealProject(sid.toString())

            if (realProject != null) {
                // withContext suspends until the launched child finishes, so the update completes
                // before member and stage sync start. Example: response timestamp 2000 against
                // local updatedAt 1000 overwrites the local row; 1000 against 2000 pushes the
                // local copy to the server.
                withContext(Dispatchers.Default) {
                    launch {
                        // The newer side wins; on equal timestamps only the role is refreshed
                        if (timestamp > realProject.updatedAt.time) {
                            ProjectRepository().updateOnLocal(toLocal())
                        } else if (timestamp < realProject.updatedAt.time) {
                            ProjectRepository().updateOnServer(realProject.toRequest())
                            ProjectRepository().updateOnLocalRole(realProject, role.value)
                        } else
                            ProjectRepository().updateOnLocalRole(realProject, role.value)
                    }
                }

                // Only projects that already existed locally sync their member record; a freshly
                // created one skips it.
                innerMemberSync()
            } else {
                // A project deleted on the server with no local copy is never created, and
                // returning here also skips stage sync.
                if (isDeleted)
                    return

                ProjectRepository().createOnLocal(toLocal())
            }

            innerSync()
        } catch (e: Exception) {
            SyncManager.syncLog.add("Sync project ${sid} (${name.take(15)}...)", e)
        }
    }

    private suspend fun innerMemberSync() {
        me?.sync()
    }

    private suspend fun innerSync() {
        val stagesOnServer = stages.map { it.sid.toString() }
        val stagesLocal = AppInstance.dataManager.getRealMilestones(sid.toString())
        // Local stages whose id matches no server stage sid; an empty server list makes every
        // local stage a candidate.
        val stagesNotOnServer = stagesLocal.filter { !stagesOnServer.contains(it.id) }

        withContext(Dispatchers.Default) {
            for (stage in stagesNotOnServer) {
                launch {
                    // Non-deleted stages are uploaded, while deleted ones are removed locally
                    // because the server no longer holds them.
                    if (!stage.isDeleted)
                        Stage.createOnServer(stage)
                    else
                        AppInstance.dataManager.realDeleteMilestone(stage.id)
                }
            }

            // Each server stage syncs in its own child coroutine; withContext returns only after
            // the children of both loops finish.
            for (stage in stages) {
                launch {
                    stage.sync()
                }
            }
        }
    }

    /**
     * updatedAt takes the server timestamp, so the next sync of the same response compares equal
     * and refreshes only the role. toInt keeps the low 32 bits of sortIndex.
     */
    private fun toLocal(): ProjectLocal {
        return ProjectLocal(
            id = sid.toString(),
            name = name,
            color = color,
            sortIndex = sortIndex.toInt(),
            isStaged = isStaged,
            isDated = isDated,
            isActive = isActive,
            complete = isDone,
            startDate = startDate,
            endDate = endDate,
            pinTop = isPinTop,
            pinTopAt = pinTopDate,
            notificationsEnabled = isNotificationsEnabled,
            isMarkedAsFailed = isFail,
            createdAt = created,
            updatedAt = Date(timestamp),
            description = description,
            isDeleted = isDeleted,
            isStartHard = isStartHard,
            isEndHard = isEndHard,
            goalStart, goalEnd, goalCurrent, goalMeasure,
            role.value
        )
    }

    companion object {
        fun fromResponse(response: ProjectResponse): Project {
            return Project(response)
        }

        /**
         * The project request is sent first; its stages are read and uploaded only after that call
         * returns, and a failure there skips the stages entirely.
         */
        suspend fun createOnServer(projectLocal: ProjectLocal) {
            try {
                withContext(Dispatchers.Default) {
                    launch {
                        ProjectRepository().createOnServer(projectLocal.toRequest())

                        val stages = AppInstance.dataManager.getRealMilestones(projectLocal.id)

                        withContext(Dispatchers.Default) {
                            for (stage in stages) {
                                launch {
                                    Stage.createOnServer(stage)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The name is cut to 15 characters to keep log entries short.
                SyncManager.syncLog.add("Create project ${projectLocal.id} (${projectLocal.name.take(15)}...)", e)
            }
        }
    }
}
