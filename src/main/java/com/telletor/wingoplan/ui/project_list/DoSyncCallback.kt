/*
 * Finishes a sync on the project list: it migrates favorites if needed, shuts down the sync
 * manager, and reports or resets sync errors through SyncManager's shared state. It then replaces
 * the fragment's invitations and redraws the list while the fragment has a view.
 */
package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl

/**
 * Коллбэк после синхронизации на странице списка проектов.
 * Обрабатывает ошибки, обновляет список проектов, отключает обновление.
 */
internal class DoSyncCallback(
    private val syncManager: SyncManager,
    private val fragment: ProjectListFragment
) : (List<ProjectInvitation>) -> Unit {

    override fun invoke(invitations: List<ProjectInvitation>) {
        // При необходимости переносим избранное в локальное хранилище и синхронизируем его
        val isMigrated = FavoriteRepositoryImpl().doLocalMigrationIfNeeded()
        // Favorites are synced again only when a migration actually happened, and the completion
        // callback passed here does nothing.
        if (isMigrated) {
            syncManager.asyncFavorites { }
        }
        syncManager.onDestroy()

        // Если ошибки, то сохраняем лог и начинаем обратный счет до следующей синхронизации
        if (SyncManager.syncLog.errors.isNotEmpty()) {
            // The snackbar and the error-counter update both depend on isShowMessage, but the log
            // is saved and the counter is started either way.
            if (SyncManager.isShowMessage()) {
                fragment.view?.let {
                    fragment.activity?.showSnackbar(
                        it,
                        fragment.getString(R.string.error_during_sync),
                        0,
                        SyncManager.syncLog.errors
                    )
                }
                SyncManager.updateErrorCounter()
            }
            SyncManager.syncLog.save()
            SyncManager.startErrorCounterIfNeed()
            SyncManager.stopSyncIfNeed()
        } else {
            SyncManager.resetErrorCounter()
        }

        // Clearing before adding replaces the list instead of appending to it, so repeated syncs
        // never duplicate invitations.
        fragment.invitationsList.clear()
        fragment.invitationsList.addAll(invitations)

        // The list refresh and the binding access run only while the fragment still has a view.
        if (fragment.view != null) {
            fragment.refreshList(withAnimations = false, hideCurrentPosition = false)
            fragment.binding.swipeRefreshProjectlist.isRefreshing = false
        }

    }

}
