/*
 * Keeps the local favorites table, whose rows point at either a stage or a task, in step with the
 * UI and, when sync is possible, with the server. Reads join each active favorite row with its
 * stage or task and project to build display models. Ordering uses sparse sort indexes spaced by
 * Constants.SORTING_STEP, so a move can take the midpoint between neighbours; when no gap is left,
 * every active favorite is renumbered. Deactivation is soft: rows stay, with status 0 and sort
 * index 0.
 */
package com.telletor.wingoplan.models.repositories.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.data.FavoriteVisualType
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.FavoriteType
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.checkIsDeleted
import com.telletor.wingoplan.data.db.models.createAsStage
import com.telletor.wingoplan.data.db.models.createAsTask
import com.telletor.wingoplan.data.db.models.getProject
import com.telletor.wingoplan.data.db.models.getProjectAndMilestone
import com.telletor.wingoplan.data.db.models.toRequestPost
import com.telletor.wingoplan.data.db.models.toRequestPut
import com.telletor.wingoplan.data.db.models.getType
import com.telletor.wingoplan.data.prefs.FavoriteEditListMode
import com.telletor.wingoplan.models.providers.impl.FavoriteProviderImpl
import com.telletor.wingoplan.models.repositories.FavoriteRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher is the context for every withContext block here; the non-suspending methods run
 * on the caller's thread.
 */
class FavoriteRepositoryImpl(
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FavoriteRepository {

    /**
     * Runs only while the favorites table is completely empty, so it cannot duplicate rows. It
     * copies the favorite flags and sortFavorite values of non-deleted projects' stages and tasks
     * into active rows. It returns true only if at least one row was created.
     */
    override fun doLocalMigrationIfNeeded() : Boolean {
        if (AppInstance.dataManager.getAllFavorites().isNotEmpty()) return false

        var hasMigrated = false

        // create Favorite for pluses
        val plusesList = AppInstance.dataManager.getRealAllProjects().filter { !it.isDeleted }
        plusesList.forEach { project ->
            val stages = AppInstance.dataManager.getMilestones(project.id)
            stages.forEach { stage ->
                if (stage.isFavorite) {
                    val stageFavorite = FavoriteLocal.createAsStage(stage.id, stage.sortFavorite, 1)
                    AppInstance.dataManager.createFavorite(stageFavorite)
                    hasMigrated = true
                }

                val tasks = AppInstance.dataManager.getTasks(stage.id)
                tasks.forEach tasks@{ task ->
                    if (!task.favorite) return@tasks
                    val taskFavorite = FavoriteLocal.createAsTask(task.id, task.sortFavorite, 1)
                    AppInstance.dataManager.createFavorite(taskFavorite)
                    hasMigrated = true
                }
            }
        }

        return hasMigrated
    }

    /**
     * The same dispatcher is entered again inside toggleFavorite, so the nested withContext does
     * not switch threads a second time.
     */
    override suspend fun toggleStageFavorite(stageId: String, isFavorite: Boolean) {
        return withContext(dispatcher) {
            toggleFavorite(stageId, true, isFavorite)
        }
    }

    override suspend fun toggleTaskFavorite(taskId: String, isFavorite: Boolean) {
        return withContext(dispatcher) {
            toggleFavorite(taskId, false, isFavorite)
        }
    }

    /**
     * Entries whose stage, task or parent project cannot be resolved are silently dropped, and so
     * are deleted stages, so the result can be shorter than the active favorite table.
     */
    override fun getAllFavorites(mode: FavoriteEditListMode): List<FavoriteVM> {
        val listFavorites = mutableListOf<FavoriteVM>()

        AppInstance.dataManager.getAllFavoritesStatusOn().forEach { favorite ->
            when (favorite.getType()) {
                FavoriteType.STAGE -> {
                    // For a stage entry, the stage id fills both the item and milestone slots and
                    // the task name is empty.
                    val stage = AppInstance.dataManager.getMilestone(favorite.itemID) ?: return@forEach
                    if (stage.checkIsDeleted()) return@forEach
                    val plus = stage.getProject() ?: return@forEach

                    listFavorites += FavoriteVM(
                        UUID.fromString(favorite.id),
                        stage.date,
                        stage.color,
                        plus.name,
                        getProjectDateInterval(plus),
                        plus.color,
                        stage.name,
                        "",
                        plus.id,
                        stage.id,
                        favorite.sortIndex,
                        AppInstance.dataManager.checkIfCompleted(stage),
                        com.telletor.wingoplan.data.prefs.FavoriteType.MILESTONE,
                        stage.id,
                        plus.isStaged,
                        stage.isEndHard,
                        15,
                        stage.description,
                        FavoriteVisualType.Item,
                        mode
                    )
                }

                FavoriteType.TASK -> {
                    val task = AppInstance.dataManager.getTask(favorite.itemID) ?: return@forEach
                    val projectAndMilestone = task.getProjectAndMilestone() ?: return@forEach

                    listFavorites += FavoriteVM(
                        UUID.fromString(favorite.id),
                        projectAndMilestone.second.date,
                        projectAndMilestone.second.color,
                        projectAndMilestone.first.name,
                        getProjectDateInterval(projectAndMilestone.first),
                        projectAndMilestone.first.color,
                        projectAndMilestone.second.name,
                        task.name,
                        projectAndMilestone.first.id,
                        task.id,
                        favorite.sortIndex,
                        AppInstance.dataManager.checkIfCompleted(task),
                        com.telletor.wingoplan.data.prefs.FavoriteType.TASK,
                        projectAndMilestone.second.id,
                        projectAndMilestone.first.isStaged,
                        projectAndMilestone.second.isEndHard,
                        15,
                        task.description,
                        FavoriteVisualType.Item,
                        mode
                    )
                }

                else -> {}
            }
        }

        // A zero sort index marks a row that was never placed. Any such row triggers a renumbering
        // of the whole list in build order to SORTING_STEP, 2×SORTING_STEP and so on.
        if (listFavorites.isNotEmpty()) {
            // recalculation of sorting index values
            if (listFavorites.find { it.sortIndex == 0 } != null) {
                var sortIndex = 0
                listFavorites.forEach { fav ->
                    sortIndex += Constants.SORTING_STEP
                    // Favorite rows are keyed by the string form of the UUID parsed from
                    // favorite.id.
                    val favoriteLocal = AppInstance.dataManager.getFavorite(""+fav.id)
                    if (favoriteLocal != null) {
                        favoriteLocal.sortIndex = sortIndex
                        favoriteLocal.updatedAt = Calendar.getInstance().time
                        AppInstance.dataManager.updateFavorite(favoriteLocal)
                    }
                }
            }

        }
        // compareBy puts false before true, so unfinished entries come first, each group ordered
        // by sort index.
        return listFavorites.sortedWith(compareBy({ it.isDone }, { it.sortIndex }))
    }

    /**
     * Deactivates rows only locally, with no server call. Only entries that getAllFavorites could
     * resolve are reached.
     */
    override fun clearAllFavorites() {
        getAllFavorites(FavoriteEditListMode.NORMAL).forEach { item ->
            val favoriteLocal = AppInstance.dataManager.getFavorite(""+item.id)
            if (favoriteLocal != null) {
                favoriteLocal.status = 0
                favoriteLocal.sortIndex = 0
                favoriteLocal.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(favoriteLocal)
            }
        }
    }

    /**
     * Like clearAllFavorites, but only for entries whose stage or task is completed.
     */
    override fun clearCompletedFavorites() {
        getAllFavorites(FavoriteEditListMode.NORMAL)
            .filter { it.isDone }
            .forEach { item ->
                val favoriteLocal = AppInstance.dataManager.getFavorite(""+item.id)
                if (favoriteLocal != null) {
                    favoriteLocal.status = 0
                    favoriteLocal.sortIndex = 0
                    favoriteLocal.updatedAt = Calendar.getInstance().time
                    AppInstance.dataManager.updateFavorite(favoriteLocal)
                }
            }
    }

    /**
     * calculateFavoriteSortIndex returns -1 when aboveItemID is not among active favorites and -2
     * when the gap is exhausted.
     */
    override fun moveFavorite(movedData: MovedData) {
        val fav = AppInstance.dataManager.getFavoriteByItemID(movedData.itemID)
        if (fav != null) {
            val index = calculateFavoriteSortIndex(movedData.aboveItemID)
            // After renumbering, neighbours are SORTING_STEP apart, so the second calculation
            // finds room.
            if (index == -2) {
                // recreate all indexes - to have free space
                recreateSortIndexForFavorites()
            }

            val sortIndex = calculateFavoriteSortIndex(movedData.aboveItemID)
            // A result of -1, or anything else not positive, leaves the row unchanged.
            if (sortIndex > 0) {
                fav.sortIndex = sortIndex
                fav.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(fav)
            }
        }
    }

    /**
     * The return inside the inline let exits the whole function, so a row that is already inactive
     * causes no write and no server call.
     */
    override suspend fun deleteSoftTaskFavorite(taskId: String) {
        AppInstance.dataManager.getFavoriteByItemID(taskId)?.let { fav ->
            if (fav.status != 1) return

            withContext(dispatcher) {
                fav.status = 0
                fav.sortIndex = 0
                fav.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(fav)

                // With sync disabled or no network, only the local row changes.
                if (isDoSync()) {
                    FavoriteProviderImpl().updateOnServer(fav.id, fav.toRequestPut())
                }
            }
        }
    }

    /**
     * Task favorites of the stage are cleared before the stage's own favorite. The early return
     * below skips only the stage step.
     */
    override suspend fun deleteSoftMilestoneFavorite(milestoneId: String) {
        // delete favorites by all tasks for the stage
        AppInstance.dataManager.getTasks(milestoneId).forEach {
            deleteSoftTaskFavorite(it.id)
        }

        // delete favorite by stage
        AppInstance.dataManager.getFavoriteByItemID(milestoneId)?.let { fav ->
            if (fav.status != 1) return

            withContext(dispatcher) {
                fav.status = 0
                fav.sortIndex = 0
                fav.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(fav)

                if (isDoSync()) {
                    FavoriteProviderImpl().updateOnServer(fav.id, fav.toRequestPut())
                }
            }
        }
    }

    /**
     * Only stage and task favorites are touched, one stage at a time, each cascading to its tasks.
     */
    override suspend fun deleteSoftProjectFavorite(projectId: String) {
        // delete favorites for all stages
        AppInstance.dataManager.getMilestones(projectId).forEach {
            deleteSoftMilestoneFavorite(it.id)
        }
    }

    /**
     * Returns "" when neither end is fixed. Otherwise an open side shows "...", e.g. only the end
     * fixed gives "... - " followed by the formatted end date.
     */
    private fun getProjectDateInterval(project: ProjectLocal): String {
        if (!project.isEndHard && !project.isStartHard) {
            return ""
        }
        return "${if (project.isStartHard) getLocalizedDateFormat().format(project.startDate) else "..."} - ${
            if (project.isEndHard) getLocalizedDateFormat().format(project.endDate) else "..."
        }"
    }

    /**
     * With no existing row, a new active row is created after the current maximum; with no active
     * rows the maximum is 0, so it gets SORTING_STEP. An existing row only has its status set from
     * isFavorite.
     */
    private suspend fun toggleFavorite(itemId: String, isStage: Boolean, isFavorite: Boolean) {
        return withContext(dispatcher) {
            val fav = AppInstance.dataManager.getFavoriteByItemID(itemId)
            if (fav == null) {
                // create new favorite
                val favLocal = if (isStage)
                    FavoriteLocal.createAsStage(itemId, getMaxSortIndex() + Constants.SORTING_STEP, 1)
                else
                    FavoriteLocal.createAsTask(itemId, getMaxSortIndex() + Constants.SORTING_STEP, 1)

                AppInstance.dataManager.createFavorite(favLocal) // new row in local DB
                if (isDoSync()) { // and on server
                    FavoriteProviderImpl().createOnServer(favLocal.toRequestPost())
                }
            } else {
                // update favorite
                fav.status = if (isFavorite) 1 else 0
                // Inactive rows drop to 0 so getMaxSortIndex and neighbour gaps ignore them.
                if (fav.status == 0) {
                    // reset tracking sort index for not active items
                    fav.sortIndex = 0 // 0 - to not collide with valid sort values
                }
                fav.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(fav) // update locally
                // The local update happens first; the server gets the same row as a PUT only if
                // syncing is possible now.
                if (isDoSync()) { // and on server
                    FavoriteProviderImpl().updateOnServer(fav.id, fav.toRequestPut())
                }
            }
        }
    }

    /**
     * Requires both the account sync setting and a live network connection.
     */
    internal fun isDoSync(): Boolean {
        return AppInstance.accountManager.syncEnabled &&
                isNetworkConnected(AppInstance.context())
    }

    /**
     * Renumbers in getAllFavorites order, unfinished entries first, giving indexes SORTING_STEP,
     * 2×SORTING_STEP and so on. It returns the last index assigned, or 0 for an empty list.
     */
    private fun recreateSortIndexForFavorites(): Int {
        val list = getAllFavorites(FavoriteEditListMode.NORMAL)
        if (list.isEmpty()) return 0

        var sortIndex = 0
        list.forEach { fav ->
            sortIndex += Constants.SORTING_STEP
            val favoriteLocal = AppInstance.dataManager.getFavorite(""+fav.id)
            if (favoriteLocal != null) {
                favoriteLocal.sortIndex = sortIndex
                favoriteLocal.updatedAt = Calendar.getInstance().time
                AppInstance.dataManager.updateFavorite(favoriteLocal)
            }
        }

        return sortIndex
    }

    /**
     * Works on the active rows in the order the data manager returns them and compares positions
     * in that list. An empty table always yields SORTING_STEP.
     */
    private fun calculateFavoriteSortIndex(aboveItemID: String) : Int {
        val localFav = AppInstance.dataManager.getAllFavoritesStatusOn()
        if (localFav.isEmpty()) return Constants.SORTING_STEP

        // A blank aboveItemID means moving to the top, which halves the first index, e.g. 100
        // gives 50. A first index of 1 or less leaves no room, so -2 is returned.
        if (aboveItemID.isBlank()) {
            return if (localFav.isEmpty()) -1 // disabled
            else {
                if (localFav[0].sortIndex <= 1) -2 // required SORT INDEX recalculations
                else {
                    localFav[0].sortIndex / 2
                }
            }
        } else {
            // "max" places the item after the largest active index.
            if (aboveItemID == "max") {
                return localFav.maxOf { it.sortIndex } + Constants.SORTING_STEP
            } else {
                val aboveIndex = localFav.indexOfFirst { it.itemID == aboveItemID }
                if (aboveIndex < 0) return -1

                val positionBelow = aboveIndex + 1
                return if (positionBelow < localFav.size) {
                    // Takes the midpoint between the item above and the one after it, e.g. 100 and
                    // 200 give 150. A delta of 1 or less has no free integer between them, so -2
                    // is returned.
                    val delta = localFav[positionBelow].sortIndex - localFav[aboveIndex].sortIndex
                    if (delta <= 1) -2 else { // required SORT INDEX recalculations
                        localFav[aboveIndex].sortIndex + (delta / 2)
                    }
                } else {
                    // If the item above is the last one, the moved item goes after the largest
                    // active index.
                    localFav.maxOf { it.sortIndex } + Constants.SORTING_STEP
                }
            }
        }
    }

    /**
     * Only active rows count, and an empty table yields 0.
     */
    private fun getMaxSortIndex(): Int {
        return AppInstance.dataManager.getAllFavoritesStatusOn().maxOfOrNull { it.sortIndex } ?: 0 // 0 - for empty
    }
}
