package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.application.AppInstance
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Выйти из проекта.
 * Удалить проект локально, обновить список.
 * Удаляю всегда вне зависимости от ответа сервера, ошибка выйти будет только в том случае если
 * попытка покинуть проект будет сделана в момент когда владелец удалил проект, но не успел
 * синхронизировать с нашим клиентом.
 */
internal suspend fun CoroutineScope.leaveProject(projectID: String, fragment: ProjectListFragment) {
    try {
        // An invalid ID string throws here, and the catch below swallows it, so nothing is
        // deleted.
        val projectIdUUID = UUID.fromString(projectID)
        // An exception thrown by the leave call skips both deletions below.
        val output = async { fragment.memberRepository.projectActionLeave(projectIdUUID) }.await()
        if (output.isSuccess) {
            AppInstance.dataManager.realDeleteProject(projectID)
            fragment.refreshList(false, false)
        }
        // A failed result also deletes the project locally, so any returned Result removes it.
        if (output.exceptionOrNull() != null) {
            AppInstance.dataManager.realDeleteProject(projectID)
            fragment.refreshList(false, false)
        }
    } catch (e: Exception) {
        // Ошибка выхода из проекта игнорируется
    }
}
