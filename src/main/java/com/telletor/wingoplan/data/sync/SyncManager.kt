/*
 * Synchronises projects and favorites between local storage and the server in the background, and
 * keeps a persisted error counter that decides when a sync failure message may be shown. Each
 * async method first checks connectivity and the sync-enabled flag, and calls its callback at once
 * if either check fails. Otherwise it launches a coroutine in a main-thread scope owned by
 * superJob, loads data, and then starts one sync coroutine per item on Dispatchers.Default. All
 * async methods share the companion syncLog for errors, and onDestroy cancels the scope.
 */
package com.telletor.wingoplan.data.sync

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.FavoriteType
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.getType
import com.telletor.wingoplan.models.Favorite
import com.telletor.wingoplan.models.Project
import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.models.providers.impl.FavoriteProviderImpl
import com.telletor.wingoplan.models.repositories.impl.InvitationRepositoryImpl
import com.telletor.wingoplan.models.repositories.impl.ProjectRepository
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncManager(private val activity: FragmentActivity) {
    companion object {
        /**
         * Created lazily once and shared by every SyncManager instance; asyncProject and
         * asyncProjects clear its errors at the start, and all three async methods append to it on
         * failure.
         */
        val syncLog: SyncLog by lazy { SyncLog() }

        /*
        Returns true if syncErrorDate is set, fewer than 2 errors were counted
        and more than 24 hours have passed since syncErrorDate.
        */
        fun isShowMessage(): Boolean {
            // Once two or more errors have been counted, the message stays suppressed no matter
            // how much time has passed.
            if (AppInstance.accountManager.syncErrorCount >= 2) {
                return false
            }

            // Zero means no error period has started, either because none was recorded or because
            // resetErrorCounter ran.
            if (AppInstance.accountManager.syncErrorDate == 0L) {
                return false
            }

            try {
                val currentTime = Date().time
                val errorTime = AppInstance.accountManager.syncErrorDate
                val diff = (currentTime - errorTime)

                // Integer division truncates, so a diff of 86,399,999 ms gives 23 hours and
                // returns false, while 86,400,000 ms gives 24 and returns true.
                val hours = diff / (1000 * 60 * 60) // Часы

                return hours >= 24
            } catch (e: Exception) {

            }

            return false
        }

        /**
         * Records only the first error time; later calls keep the earlier date, so the 24-hour
         * window counts from that first error.
         */
        fun startErrorCounterIfNeed() {
            if (AppInstance.accountManager.syncErrorDate == 0L) {
                AppInstance.accountManager.syncErrorDate = Date().time
            }
        }

        /**
         * Moves the date to now, so the 24 hours restart from the latest error; once the count
         * reaches 2, isShowMessage returns false.
         */
        fun updateErrorCounter() {
            AppInstance.accountManager.syncErrorCount = AppInstance.accountManager.syncErrorCount + 1
            AppInstance.accountManager.syncErrorDate = Date().time
        }

        /**
         * Clears all three persisted fields, so isShowMessage returns false until one of the two
         * methods above sets a date again.
         */
        fun resetErrorCounter() {
            AppInstance.accountManager.syncErrorCount = 0
            AppInstance.accountManager.syncErrorDate = 0L
            AppInstance.accountManager.syncErrorLog = ""
        }

        fun stopSyncIfNeed() {

        }
    }


    /**
     * Because this is a supervisor job, a failing coroutine launched directly in scope does not
     * cancel other coroutines launched in the same scope.
     */
    val superJob: CompletableJob = SupervisorJob()

    /**
     * Work starts on the main dispatcher, so the callbacks below run on the main thread.
     */
    val scope = CoroutineScope(superJob + Dispatchers.Main)

    private val invitationRepository = InvitationRepositoryImpl()

    fun asyncProject(projectId: String, callback: () -> Unit) {
        syncLog.errors.clear()

        // When offline or when sync is disabled, the callback runs synchronously on the caller's
        // thread and no coroutine is started.
        if (!isNetworkConnected(activity) || !AppInstance.accountManager.syncEnabled) {
            return callback()
        }

        syncLog.errors.clear()

        scope.launch {
            try {
                // Both lists are fetched before any item sync starts; if either fetch throws,
                // nothing is synced and control goes to the catch block.
                val project = ProjectRepository().project(projectId)
                val favorites = FavoriteProviderImpl().favoriteList()

                // withContext suspends until every child launched inside it finishes; if one child
                // throws, its siblings are cancelled and the exception is rethrown here, which
                // sends it to the catch block.
                withContext(Dispatchers.Default) {
                    launch {
                        project.sync()
                    }

                    for (favorite in favorites) {
                        launch {
                            favorite.sync()
                        }
                    }
                }
            } catch (e: Exception) {
                syncLog.add("Sync error", e)
                Log.d("_sync_", "Exception handler after sync project")
                Log.d("_sync_", syncLog.errors.joinToString("|"))
            }

            // Runs after both success and a caught failure, so the caller is always notified once
            // the coroutine completes.
            callback()
        }

    }

    /**
     * Follows the same flow as asyncProject but for favorites only, and it does not clear syncLog
     * first, so earlier errors stay in the log.
     */
    fun asyncFavorites(callback: () -> Unit) {
        if (!isNetworkConnected(activity) || !AppInstance.accountManager.syncEnabled) {
            return callback()
        }

        scope.launch {
            try {

                val favorites = FavoriteProviderImpl().favoriteList()

                withContext(Dispatchers.Default) {
                    for (favorite in favorites) {
                        launch {
                            favorite.sync()
                        }
                    }
                }
            } catch (e: Exception) {
                syncLog.add("Sync error", e)
                Log.d("_sync_", "Exception handler after sync favorites")
                Log.d("_sync_", syncLog.errors.joinToString("|"))
            }

            callback()
        }

    }

    fun onDestroy() {
        try {
            // The scope's job is superJob, so cancelling superJob already cancels the scope; any
            // exception from either call is ignored.
            superJob.cancel()
            scope.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * The callback receives the invitations addressed to the user, or an empty list when offline,
     * when sync is disabled, or when a failure happens before they are added.
     */
    fun asyncProjects(callback: (invitation: List<ProjectInvitation>) -> Unit) {
        syncLog.errors.clear()

        if (!isNetworkConnected(activity)) {
            return callback(listOf())
        }

        if (!AppInstance.accountManager.syncEnabled) {
            return callback(listOf())
        }

        scope.launch {
            Log.d("_sync_", "++++++++++++++++++++++++++++++++++++")

            val invitations = ArrayList<ProjectInvitation>()

            try {
                val projects = ProjectRepository().projectList()
                val favorites = FavoriteProviderImpl().favoriteList()

                val serverProjectIds = ArrayList<String>()

                for (project in projects) {
                    // Server ids are converted to strings so they can be compared with the string
                    // ids of local projects.
                    serverProjectIds.add(project.sid.toString())
                }

                val localProjects = AppInstance.dataManager.getRealAllProjects()
                val notServerProjects = ArrayList<ProjectLocal>()

                for (localProject in localProjects) {
                    if (!serverProjectIds.contains(localProject.id)) {
                        notServerProjects.add(localProject)
                    }
                }

                val invitationsDeferred = async { invitationRepository.invitationListToMe() }

                val invitationsListResult = invitationsDeferred.await()

                // A failed invitation result is ignored: the list stays empty and project and
                // favorite sync continue.
                if (invitationsListResult.isSuccess) {
                    invitations.addAll(invitationsListResult.getOrThrow())
                }

                withContext(Dispatchers.Default) {
                    Log.d("_sync_", "Start create on server projects")
                    for (temp in notServerProjects) {
                        launch {
                            //Перед созданием на сервере проверяем тут права
                            val role = ProjectRole.getByValue((temp.role))
                            // An unknown role value gives null, which skips this check and falls
                            // through to the create or delete step; any role other than PERSONAL
                            // or ADMIN removes the local copy instead of uploading it.
                            if (role != null) {
                                if (role != ProjectRole.PERSONAL && role != ProjectRole.ADMIN) {
                                    AppInstance.dataManager.realDeleteProject(temp.id)
                                    return@launch
                                }
                            }

                            // For example, an ADMIN project that is not marked deleted is created
                            // on the server, while one that is deleted locally and missing on the
                            // server is removed locally.
                            if (!temp.isDeleted) {
                                Project.createOnServer(temp)
                            } else {
                                AppInstance.dataManager.realDeleteProject(temp.id)
                            }
                        }
                    }
                    // These Stop messages are logged as soon as the coroutines have been launched,
                    // so the work they refer to may still be running.
                    Log.d("_sync_", "Stop create on server projects")

                    Log.d("_sync_", "Start create on server favorites")
                    // Compares against the server favorite list fetched before any creation began.
                    val localFavsSorted = findNotOnServerFavorites(favorites)
                    for (temp in localFavsSorted) {
                        launch {
                            Favorite.createOnServer(temp)
                        }
                    }
                    Log.d("_sync_", "Stop create on server favorites")

                    Log.d("_sync_", "Start projects sync")
                    for (temp in projects) {
                        launch {
                            temp.sync()
                        }
                    }
                    Log.d("_sync_", "Stop projects sync")

                    Log.d("_sync_", "Start favorites sync")
                    for (favorite in favorites) {
                        launch {
                            favorite.sync()
                        }
                    }
                    Log.d("_sync_", "Stop favorites sync")
                }
            } catch (e: Exception) {
                syncLog.add("Sync error", e)
                Log.d("_sync_", "Exception handler after sync projects")
                Log.d("_sync_", syncLog.errors.joinToString("|"))
            }

            Log.d("_sync_", "-------------------------------------")

            return@launch callback(invitations.toList())
        }
    }

    /**
     * Returns local favorites that are missing on the server and whose milestone or task still
     * exists and is not deleted. Local favorites whose target no longer exists are deleted along
     * the way.
     */
    private fun findNotOnServerFavorites(serverFavorites: List<Favorite>): List<FavoriteLocal> {
        val favorites = AppInstance.dataManager.getAllFavorites()
        val tempF = ArrayList<String>()
        for (temp in serverFavorites) {
            tempF.add(temp.sid.toString())
        }
        val before = ArrayList<FavoriteLocal>()

        for (favorite in favorites) {
            if (!tempF.contains(favorite.id)) {
                before.add(favorite)
            }
        }

        val sortedFavorites = ArrayList<FavoriteLocal>()

        for (favorite in before) {
            // A TASK favorite whose task is marked deleted is neither returned nor deleted, and
            // favorites of other types are left untouched.
            when (favorite.getType()) {
                FavoriteType.STAGE -> {
                    val local = AppInstance.dataManager.getRealMilestone(favorite.itemID)
                    if (local != null) {
                        if (!local.isDeleted) {
                            sortedFavorites.add(favorite)
                        }
                    } else {
                        AppInstance.dataManager.deleteFavorite(favorite.id)
                    }
                }
                FavoriteType.TASK -> {
                    val local = AppInstance.dataManager.getRealTask(favorite.itemID)
                    if (local != null) {
                        if (!local.isDeleted) {
                            sortedFavorites.add(favorite)
                        }
                    } else {
                        AppInstance.dataManager.deleteFavorite(favorite.id)
                    }
                }
                else -> {
                }
            }
        }

        return sortedFavorites
    }
}
