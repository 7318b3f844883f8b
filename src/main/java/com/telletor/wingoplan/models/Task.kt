/*
 * Wraps one task from a server response for a project, parsing its ids and dates once at
 * construction. `sync` reconciles it with the stored local task: it creates the task locally when
 * missing, or compares timestamps to decide which side to overwrite. `toLocal` builds the local
 * record that `sync` writes, and the companion builds instances and pushes a new local task to the
 * server. Errors are written to the sync log instead of being thrown.
 */
package com.telletor.wingoplan.models

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.TaskResponse
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.extensions.toRequest
import com.telletor.wingoplan.models.repositories.impl.TaskRepository

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Task(private val projectId: UUID, private val response: TaskResponse) {

	/**
	 * `UUID.fromString` throws on a malformed sid or stage, so construction fails before `sync`'s
	 * try block can log anything.
	 */
	private val sid = UUID.fromString(response.sid)
	private val stageId = UUID.fromString(response.stage)
	private val description = response.description
	private val name = response.name
	private val status = response.status
	private val isFavorite = response.isFavorite
	private val percent = response.percent
	private val created = Date(response.created)

	
	private val sortIndex = response.sortIndex
	private val sortFavorite = response.sortFavorite

	private val weight = response.weight
	private val isDeleted = response.isDeleted
	private val timestamp = response.timestamp
	private val isNotification = response.isNotification
	private val notiDate = Date(response.notiDate)

	

	suspend fun sync() {
		try {
			val realItem = AppInstance.dataManager.getRealTask(sid.toString())
			if (realItem == null) {
				// A missing local copy is created only when the server has not marked the task
				// deleted.
				if (!isDeleted) TaskRepository().createOnLocal(toLocal())
			} else {
				// The newer copy wins: a newer server copy overwrites the local one, a newer local copy is pushed
				if (timestamp > realItem.updatedAt.time)  {
					TaskRepository().updateOnLocal(toLocal())
				} else if(timestamp < realItem.updatedAt.time) {

					// Reached only when the local copy is newer; equal timestamps skip both
					// branches and write nothing.
					TaskRepository().updateOnServer(
						projectId.toString(),
						stageId.toString(),
						realItem.toRequest()
					)
				}
			}
		} catch (e: Exception) {
			// The log entry keeps at most 15 characters of the name.
			SyncManager.syncLog.add("Sync task $sid (${name.take(15)}...)", e)
		}
	}

	fun getSid(): UUID {
		return sid
	}

	fun toLocal(): TaskLocal {
		// A status of 1 becomes true and any other value false; `timestamp` becomes the update
		// date that `sync` compares.
		return TaskLocal(

			sid.toString(),
			stageId.toString(),
			name,
			sortIndex.toInt(),
			sortFavorite.toInt(),
			status.toInt() == 1,
			weight.toInt(),
			percent.toInt(),
			isFavorite,
			created,
			Date(timestamp),
			description,
			isDeleted,
			isNotification,
			notiDate
		)
	}

	companion object{
		fun fromResponse(projectId: UUID, response: TaskResponse): Task {
			return Task(projectId, response)
		}

		suspend fun createOnServer(projectId: UUID, taskLocal: TaskLocal) {
			try {
				withContext(Dispatchers.Default) {
					// `withContext` returns only after this child coroutine finishes.
					launch {
						TaskRepository().createOnServer(
							projectId.toString(),
							taskLocal.milestoneID,
							taskLocal.toRequest()
						)
					}
				}
			} catch (e: Exception) {
				SyncManager.syncLog.add("Create task ${taskLocal.id} (${taskLocal.name.take(15)}...)", e)
			}
		}
	}

}
