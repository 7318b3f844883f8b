/*
 * Wraps a server stage response as a read-only snapshot and reconciles it with the milestone
 * stored through AppInstance.dataManager. sync compares timestamps to decide which side to
 * overwrite, or creates the local row when none exists. It then calls innerSync, which handles the
 * stage's tasks. toLocal converts the snapshot into a MilestoneLocal row, and the companion
 * uploads a milestone created locally. Failures are written to SyncManager.syncLog instead of
 * being thrown.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.from
import com.telletor.wingoplan.data.api.models.project.StageResponse
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.extensions.toRequest
import com.telletor.wingoplan.models.repositories.impl.StageRepository
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Stage(val response: StageResponse) {
    /**
     * UUID.fromString throws on a malformed id, so building a Stage fails outright for such a
     * response.
     */
    val sid = UUID.fromString(response.sid)
    internal val project = UUID.fromString(response.project)
    private val name = response.name
    private val color = response.color
    private val created = Date(response.created)
    private val description = response.description
    private val endDate = Date(response.endDate)
    private val sortIndex = response.sortIndex
    private val sortFavorite = response.sortFavorite

    internal val timestamp = response.timestamp
    private val status = response.status

    /**
     * **Измеряется в днях.**
     */
    private val remindDays = response.remindDays

    /**
     * Parsed once at construction; see toDate for the fallback.
     */
    private val remindTime = toDate(response.remindTime)

    private val isDeleted = response.isDeleted
    private val isProjectEndDate = response.isProjectEndDate
    private val isRemind = response.isRemind
    private val isFavorite = response.isFavorite
    private val isEndHard = response.isEndHard

    /**
     * Built eagerly, and each task is bound to this stage's project id.
     */
    internal val tasks = response.tasks.map { Task.fromResponse(project, it) }

    suspend fun sync() {
        try {
            val realInfo = AppInstance.dataManager.getRealMilestone(sid.toString())

            if (realInfo != null) {
                //Если время удалённого больше, то обновляем локальный
                withContext(Dispatchers.Default) {
                    // withContext waits for this child, so innerSync starts only after the stage
                    // itself is reconciled.
                    launch {
                        // Example: response timestamp 2000 and stored updatedAt 1500 overwrites
                        // the local row. With 1500 against 2000, the stored version is sent to the
                        // server. Equal values change nothing.
                        if (timestamp > realInfo.updatedAt.time)
                            StageRepository().updateOnLocal(toLocal())
                        else if (timestamp < realInfo.updatedAt.time)
                            StageRepository().updateOnServer(project.toString(), realInfo.toRequest())
                    }
                }
            } else {
                //Если такого нет на локальном - добавляем
                if (isDeleted)
                    // A stage deleted on the server and absent locally is skipped entirely,
                    // including its tasks.
                    return
                else
                    StageRepository().createOnLocal(toLocal())
            }

            innerSync()
        } catch (e: Exception) {
            // Catches failures from either branch and from innerSync, because withContext rethrows
            // a failed child's exception.
            SyncManager.syncLog.add("Sync stage $sid (${name.take(15)}...)", e)
        }
    }

    private suspend fun innerSync() {
        val stageTasksIDList = tasks.map { it.getSid().toString() }
        val realTasks = AppInstance.dataManager.getRealTasks(sid.toString())

        //Теперь мы имеем список всех реальных тасков, которых нет в ссылках
        val notOnServerTasks = realTasks.filter { it.id !in stageTasksIDList }

        // Здесь мы уверены, что реальный таск не содержится в этапе
        withContext(Dispatchers.Default) {
            notOnServerTasks.forEach {
                //Удалённые локально таски удаляем окончательно, остальные создаём на сервере
                launch {
                    if (!it.isDeleted)
                        Task.createOnServer(project, it)
                    else {
                        AppInstance.dataManager.realDeleteTask(it.id)
                    }
                }
            }

            // Runs in the same scope as the uploads above, so innerSync returns only when every
            // task job has finished. A failing job cancels its siblings.
            tasks.forEach {
                launch {
                    it.sync()
                }
            }
        }
    }

    private fun toDate(time: String): Date {
        return try {
            // Example: "9:30" gives [9, 30]. "9" (index out of range) or "a:b" (number format)
            // throws and falls back to 10 and 0.
            val times = time.split(":").map { it.toInt() }
            Date().from(times[0], times[1])
        } catch (e: Exception) {
            Date().from(10, 0)
        }
    }

    /**
     * Arguments are positional, so their order must match the MilestoneLocal constructor. A status
     * of 1 maps to true, and timestamp becomes a Date.
     */
    internal fun toLocal(): MilestoneLocal {
        return MilestoneLocal(
            sid.toString(),
            project.toString(),
            name,
            sortIndex.toInt(),
            sortFavorite.toInt(),
            color,
            status.toInt() == 1,
            endDate,
            created,
            Date(timestamp),
            isRemind,
            remindDays.toInt(),
            remindTime,
            isProjectEndDate,
            description,
            isDeleted,
            isFavorite,
            isEndHard,
            true
        )
    }

    companion object {
        fun fromResponse(response: StageResponse) = Stage(response)

        suspend fun createOnServer(milestoneLocal: MilestoneLocal) {
            try {
                withContext(Dispatchers.Default) {
                    launch {
                        // Tasks are read and uploaded only after this call returns, so the stage
                        // exists on the server before its tasks.
                        StageRepository().createOnServer(milestoneLocal.projectID, milestoneLocal.toRequest())
                        val tasksLocal = AppInstance.dataManager.getRealTasks(milestoneLocal.id)

                        withContext(Dispatchers.Default) {
                            tasksLocal.forEach {
                                launch { Task.createOnServer(UUID.fromString(milestoneLocal.projectID), it) }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SyncManager.syncLog.add("Create stage ${milestoneLocal.id} (${milestoneLocal.name.take(15)}...)", e)
            }
        }
    }
}
