/*
 * Keeps the app's local projects, milestones (stages), tasks, favorites and member records in a
 * Room database, and its settings in shared preferences. Every write also keeps scheduled
 * notifications, on-screen order and task percentages in step. Most writes load the stored row,
 * copy fields onto it and save it. Then they refresh notifications through NotiManager and, for
 * tasks, recompute each task's share of its milestone. Order is held in integer sort indexes
 * spaced by Constants.SORTING_STEP: a move picks a midpoint between neighbours and, when no gap is
 * left, renumbers the whole list first. Free-plan limit checks, completion sounds and analytics
 * events also run from here.
 */
package com.telletor.wingoplan.data

import android.content.Context
import android.util.Log
import androidx.room.Room
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.db.AppDatabase
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.MemberLocal
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.data.prefs.PremiumLimitsType
import com.telletor.wingoplan.data.prefs.SelectedThemeType
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.extensions.getEnum
import com.telletor.wingoplan.extensions.putEnum
import com.telletor.wingoplan.extensions.getProgressSortIndex
import com.telletor.wingoplan.extensions.getProjectRole
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.feedback.FeedbackState
import com.telletor.wingoplan.ui.milestone_edit.MilestoneEditState
import com.telletor.wingoplan.ui.project_edit.ProjectEditState
import com.telletor.wingoplan.ui.task_edit.TaskEditState
import com.telletor.wingoplan.ui.vendors.TimelineVM
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

class DataManager(val context: Context) {

    /**
     * Opened on first use. The migrations chain each schema step from 1 to 14, so an install at
     * any of those versions is upgraded in place. allowMainThreadQueries lets every DAO call in
     * this class run synchronously on whatever thread calls it, including the UI thread.
     */
    private val db: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "wingo-db")
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .addMigrations(AppDatabase.MIGRATION_2_3)
            .addMigrations(AppDatabase.MIGRATION_3_4)
            .addMigrations(AppDatabase.MIGRATION_4_5)
            .addMigrations(AppDatabase.MIGRATION_5_6)
            .addMigrations(AppDatabase.MIGRATION_6_7)
            .addMigrations(AppDatabase.MIGRATION_7_8)
            .addMigrations(AppDatabase.MIGRATION_8_9)
            .addMigrations(AppDatabase.MIGRATION_9_10)
            .addMigrations(AppDatabase.MIGRATION_10_11)
            .addMigrations(AppDatabase.MIGRATION_11_12)
            .addMigrations(AppDatabase.MIGRATION_12_13)
            .addMigrations(AppDatabase.MIGRATION_13_14)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Created on first use; every notification add and remove in this class goes through this one
     * instance.
     */
    private val notificationManager: NotiManager by lazy {
        NotiManager(context)
    }

    /**
     * Edit states kept in memory only; this class stores them for callers but never reads or
     * persists them.
     */
    var taskEditState: TaskEditState? = null
    var projectEditState: ProjectEditState? = null
    var milestoneEditState: MilestoneEditState? = null
    var feedbackState: FeedbackState? = null


    /**
     * Shared-preferences file for most settings below; the promo getters and setters at the end
     * use separate files named after their keys.
     */
    private val PREFS_FILENAME = "com.telletor.wingoplan.prefs"
    private val PREF_IS_NOTIFY_ENABLED = "PREF_IS_NOTIFY_ENABLED"
    private val PREF_NOTIFY_BEFORE_DAYS = "PREF_NOTIFY_BEFORE_DAYS"
    private val PREF_NOTIFY_TIME = "PREF_NOTIFY_TIME"
    private val PREF_IS_INTRO_SHOWN = "PREF_IS_INTRO_SHOWN"
    private val PREF_IS_INTRO_SHOWN_2 = "PREF_IS_INTRO_SHOWN_2"
    /**
     * Read and written together with PREF_START_COUNTER by isNeedsAdvertise.
     */
    private val PREF_LAST_BUILD_CODE = "PREF_LAST_BUILD_CODE"
    private val PREF_START_COUNTER = "PREF_START_COUNTER"
    private val PREF_IS_HIDE_INACTIVE_PROJECTS = "PREF_IS_HIDE_INACTIVE_PROJECTS"
    private val PREF_IS_ADD_COPY_PREFIX = "PREF_IS_ADD_COPY_PREFIX"
    private val PREF_START_SCREEN = "PREF_START_SCREEN"
    private val PREF_IS_SOUND = "PREF_IS_SOUND"
    private val PREF_DEF_START_TIME = "PREF_DEF_START_TIME"
    private val PREF_DEF_END_TIME = "PREF_DEF_END_TIME"
    private val PREF_IS_DEF_START_TIME = "PREF_IS_DEF_START_TIME"
    private val PREF_IS_DEF_END_TIME = "PREF_IS_DEF_END_TIME"
    private val PREF_PROMO_COUNTER = "PREF_PROMO_COUNTER"
    private val PREF_PROMO_REPEAT_COUNTER = "PREF_PROMO_REPEAT_COUNTER"
    private val PREF_PROMO_RANDOM_LIMIT = "PREF_PROMO_RANDOM_LIMIT"
    private val PREF_THEME_SELECTED = "PREF_THEME_SELECTED"


    fun getAllFavorites(): List<FavoriteLocal> {
        return db.favoriteDao().getAll()
    }

    fun getAllFavoritesStatusOn(): List<FavoriteLocal> {
        return db.favoriteDao().getAllStatusOn()
    }

    fun getFavorite(favoriteID: String): FavoriteLocal? {
        return db.favoriteDao().loadById(favoriteID)
    }

    fun getFavoriteByItemID(itemID: String): FavoriteLocal? {
        return db.favoriteDao().loadByItemId(itemID)
    }

    /**
     * Upsert by id: looks the row up first, inserts when absent and updates when present, so
     * saving the same favorite twice leaves one row.
     */
    fun createFavorite(favorite: FavoriteLocal) {
        val newFavorite = db.favoriteDao().loadById(favorite.id)

        if(newFavorite == null){
            db.favoriteDao().insert(favorite)
        }else{
            db.favoriteDao().update(favorite)
        }
    }




    fun updateFavorite(favorite: FavoriteLocal) {
        db.favoriteDao().update(favorite)
    }

    /**
     * Does nothing when the id is unknown.
     */
    fun deleteFavorite(favoriteID: String) {
        db.favoriteDao().loadById(favoriteID)?.let {
            db.favoriteDao().delete(it)
        }
    }

    /**
     * Member rows share their id with a project, one per project. Returns the member of each
     * project getAll lists and skips projects that have none yet. getMaxProjectSortIndex reads
     * progressIndex from this list.
     */
    fun getAllMembers(): List<MemberLocal> {
        return db.projectDao().getAll().mapNotNull {
                db.memberDao().loadById(it.id)
        }
    }

    /**
     * The member row is looked up by the project id, not by a member id.
     */
    fun getMemberMe(projectID: String): MemberLocal? {
        return db.memberDao().loadById(projectID)
    }
    fun updateMemberMeMemberIDEmail(projectID: String, memberID: String, email: String) {
        // Returns without a change when the project has no member row yet;
        // migrateProjectSortIndexToMember or setProjectSortIndex creates one.
        val member = db.memberDao().loadById(projectID) ?: return
        member.memberID = memberID
        member.email = email
        db.memberDao().updateMember(member)
    }

    /**
     * Same upsert-by-id pattern as createFavorite.
     */
    fun createOrUpdateMemberMe(member: MemberLocal) {
        val newMember = db.memberDao().loadById(member.id)

        if (newMember == null) {
            db.memberDao().insertAll(member)
        } else {
            db.memberDao().updateMember(member)
        }

    }



    //projects

    fun getAllProjects(): List<ProjectLocal> {
        // The list is reversed so that a rebuild below gives the last project the DAO returns the
        // smallest index, placing it at the bottom. With getAll giving A, B, C, the rebuild
        // assigns C one step, B two steps and A three steps. The descending sort then shows A, B,
        // C, the DAO's own order.
        val result = db.projectDao().getAll().reversed()

        // master project sort index migration from local
        migrateProjectSortIndexToMember(result)


        // if detec progressindex == 0
        var rebuildRequired = false
        // One project with index 0 is enough to renumber all of them. Afterwards every project
        // holds a distinct multiple of the step, so the rebuild does not repeat until a new zero
        // appears.
        for (project in result) {
            if(project.getProgressSortIndex() == 0){
                rebuildRequired = true
                break
            }
        }
        if (rebuildRequired) {
            Log.d("_project_sorting_", "recreate project indexes")
            var index = 0
            for (project in result) {
                index += Constants.SORTING_STEP
                setProjectSortIndex(project.id, index)
            }

            return getAllProjectsSortedByIndex()
        }
        return getAllProjectsSortedByIndex()
    }


    /**
     * Re-reads from the DAO so that indexes just written are seen. Each project is copied with
     * sortIndex set from getProgressSortIndex and ordered by that value, highest first, with the
     * later createdAt first on ties. The returned objects are copies, so changing them does not
     * change stored rows.
     */
    private fun getAllProjectsSortedByIndex(): List<ProjectLocal> {
        return db.projectDao().getAll().map { project ->
            project.copy(sortIndex = project.getProgressSortIndex())
        }.sortedWith(compareByDescending<ProjectLocal> { it.sortIndex }.thenByDescending { it.createdAt })
    }

    /**
     * Gives each project that lacks a member row one whose progressIndex is the project's own
     * sortIndex, with empty email and memberID. A project created with only a sortIndex keeps its
     * place this way. Projects that already have a member row are left as they are.
     */
    private fun migrateProjectSortIndexToMember(projects: List<ProjectLocal>) {
        for (project in projects) {
            val newMember = db.memberDao().loadById(project.id)
            if(newMember == null){
                val newMember = MemberLocal(
                    id = project.id,
                    email = "",
                    memberID = "",
                    role = project.role,
                    progressIndex = project.sortIndex,
                    updatedAt = Date()
                )
                db.memberDao().insertAll(newMember)
            }
        }

    }



    /**
     * Converts every project whose isDated is false into a dated one. Its hard start and end flags
     * are cleared, the hard end flag of each of its milestones is cleared, and updatedAt is
     * stamped on each changed row. The returned list is the one from getAllProjects, changed in
     * place, so it already shows the converted values.
     */
    fun getAllProjectsWithIsDatedMigration(): List<ProjectLocal> {
        // master project sort index migration from local
        val result = getAllProjects()

        for (project in result){
            if(!project.isDated){
                project.isEndHard = false
                project.isStartHard = false
                project.isDated = true
                project.updatedAt = Calendar.getInstance().time
                db.projectDao().updateProject(project)

                getMilestones(project.id).forEach {
                    it.isEndHard = false
                    it.updatedAt = Calendar.getInstance().time
                    db.milestoneDao().updateMilestone(it)
                }
            }
        }


        return result
    }

    fun getRealAllProjects(): List<ProjectLocal> {
        return db.projectDao().getRealAll()
    }

    fun getProject(projectID: String): ProjectLocal? {
        return db.projectDao().loadById(projectID)
    }

    /**
     * getProject and getRealProject differ only in the DAO query they call. Field updates and hard
     * deletes of projects below load through the Real query; flag changes and soft deletes go
     * through the plain one.
     */
    fun getRealProject(projectID: String): ProjectLocal? {
        return db.projectDao().loadRealById(projectID)
    }

    /**
     * Inserts the row as given, including its sortIndex, and then schedules or clears its
     * notification.
     */
    fun createProject(localProject: ProjectLocal) {
        db.projectDao().insertAll(localProject)
        setOrDelProjectNotification(localProject)
    }

    /**
     * Copies the source's fields into a new active project, places the copy just below the source,
     * then copies every milestone into it with no name prefix. Returns without creating anything
     * when the source is not found.
     */
    fun duplicateProject(projectID: String, prefix: String) {
        val project = db.projectDao().loadById(projectID) ?: return

        // createProject gives the copy the top slot, max index plus one step; the steps below then
        // move it next to the source.
        val newProjectID = createProject(
            name = "$prefix ${project.name}".trimStart(),
            startDate = project.startDate,
            endDate = project.endDate,
            isActive = true,
            isPinTop = project.pinTop,
            isStaged = project.isStaged,
            isDated = project.isDated,
            description = project.description,
            isStartHard = project.isStartHard,
            isEndHard = project.isEndHard,
            color = project.color,
            goalStart = project.goalStart,
            goalEnd = project.goalEnd,
            goalCurrent = project.goalCurrent,
            goalMeasure = project.goalMeasure,
        )

        if (newProjectID.isEmpty()) return


        // set sort index position
        if (calculateProjectSortIndex(projectID) == -2) recreateSortIndexForProjects()
        // Passing the source as the item above gives the slot between the source and the project
        // after it: source 300 and next 200 give 250. When no gap was left (-2) the list was
        // renumbered just before, so this second call finds room. A -1 leaves the copy at the top.
        val projectSortIndex = calculateProjectSortIndex(projectID)
        if (projectSortIndex > 0) setProjectSortIndex(newProjectID, projectSortIndex)

        // duplicate stages
        val milestones = getMilestones(projectID)
        // Each milestone keeps its name and is created, with its tasks, under the new project id.
        milestones.forEach { milestone ->
            duplicateMilestone(milestone.id, "", newProjectID)
        }
    }

    /**
     * Builds a project with a random UUID: not deleted, not complete, notifications on, role 0. It
     * returns the new id. createdAt, updatedAt and pinTopAt all get the same instant.
     */
    fun createProject(
        name: String,
        startDate: Date,
        endDate: Date,
        isActive: Boolean,
        isPinTop: Boolean,
        isStaged: Boolean,
        isDated: Boolean,
        description: String,
        isStartHard: Boolean,
        isEndHard: Boolean,
        color: String,
        goalStart: Float,
        goalEnd: Float,
        goalCurrent: Float,
        goalMeasure: String,
            ): String{
        // Highest progressIndex over all member rows, or 0 when there are none. The new project's
        // sortIndex is one step above it, so it ranks first in the descending order. No member row
        // is written here; the next getAllProjects creates one from this sortIndex.
        val sortIndex = getMaxProjectSortIndex()
        val updatedAt = Calendar.getInstance().time

        val newProject = ProjectLocal(
            id = UUID.randomUUID().toString(),
            name = name,
            color = color,
            sortIndex = sortIndex + Constants.SORTING_STEP,
            isStaged = isStaged,
            isDated = isDated,
            isActive = isActive,
            isDeleted = false,
            startDate = startDate,
            endDate = endDate,
            pinTop = isPinTop,
            updatedAt = updatedAt,
            complete = false,
            notificationsEnabled = true,
            createdAt = updatedAt,
            pinTopAt = updatedAt,
            description = description,
            isMarkedAsFailed = false,
            isStartHard = isStartHard,
            isEndHard = isEndHard,
            goalStart = goalStart,
            goalEnd = goalEnd,
            goalCurrent = goalCurrent,
            goalMeasure = goalMeasure,
            role = 0
        )

        db.projectDao().insertAll(newProject)
        setOrDelProjectNotification(newProject)

        return newProject.id
    }
    /**
     * Only the role changes; updatedAt keeps its stored value.
     */
    fun updateProjectRole(projectID: String, role: Int){
        val project = db.projectDao().loadRealById(projectID) ?: return

        project.role = role

        db.projectDao().updateProject(project)
    }
    /**
     * Copies editable fields from the given project onto the stored row, then refreshes the
     * project's notification. It also carries the end date onto milestones that follow it and
     * refreshes all its milestones' notifications. Returns with no change when the row is not
     * found.
     */
    fun updateProject(prjLocal: ProjectLocal){
        val updatedAt = Calendar.getInstance().time

        val project = db.projectDao().loadRealById(prjLocal.id) ?: return

        project.name = prjLocal.name
        project.sortIndex = prjLocal.sortIndex
        project.startDate = prjLocal.startDate
        project.endDate = prjLocal.endDate
        project.isActive = prjLocal.isActive
        project.pinTop = prjLocal.pinTop
        project.isDeleted = prjLocal.isDeleted
        project.complete = prjLocal.complete
        // Pinning stamps the current time, so the most recently pinned project has the latest
        // pinTopAt; unpinning falls back to createdAt.
        project.pinTopAt = if (prjLocal.pinTop) updatedAt else project.createdAt
        project.description = prjLocal.description
        project.isStaged = prjLocal.isStaged
        project.isDated = prjLocal.isDated
        // updatedAt is taken from the caller, not from now.
        project.updatedAt = prjLocal.updatedAt
        project.isStartHard = prjLocal.isStartHard
        project.isEndHard = prjLocal.isEndHard
        project.goalStart = prjLocal.goalStart
        project.goalEnd = prjLocal.goalEnd
        project.goalCurrent = prjLocal.goalCurrent
        project.goalMeasure = prjLocal.goalMeasure
        project.role = prjLocal.role
        // An end date still in the future clears the failed mark; a past end date leaves the
        // stored mark as it is.
        if(prjLocal.endDate.time > updatedAt.time){
            project.isMarkedAsFailed = false
        }

        db.projectDao().updateProject(project)
        setOrDelProjectNotification(project)


        // ? the same end date of milestones as end date of project
        val milestones = getRealMilestones(prjLocal.id)
        // Milestones flagged isSameProjectEndDate follow the project: each takes the new end date
        // and a fresh updatedAt.
        milestones.forEach {
            if(it.isSameProjectEndDate){
                it.date = prjLocal.endDate
                it.updatedAt = updatedAt
                db.milestoneDao().updateMilestone(it)
            }
        }

        // notifications
        setOrDelMilestoneNotification(getRealMilestones(prjLocal.id), prjLocal.isActive, prjLocal.isDated)
    }

    /**
     * Same flow as updateProject, but each field comes in as a parameter, and sortIndex, pin
     * state, deletion, completion and role are left untouched. A non-null timestamp is stored as
     * updatedAt instead of now. description defaults to empty, so a caller that omits it clears
     * the stored description.
     */
    fun editProjectFromDialog(
        projectID: String,
        name: String,
        startDate: Date,
        endDate: Date,
        isActive: Boolean,
        isPinTop: Boolean,
        isDeleted: Boolean = false,
        isStaged: Boolean,
        isDated: Boolean,
        isStartHard: Boolean,
        isEndHard: Boolean,
        timestamp : Date? = null,
        color: String,
        goalStart: Float,
        goalEnd: Float,
        goalCurrent: Float,
        goalMeasure: String,
        description: String = "",
    ) {
        val updatedAtCalendar = Calendar.getInstance().time

        val project = db.projectDao().loadRealById(projectID) ?: return

        project.name = name
        project.color = color
        project.startDate = startDate
        project.endDate = endDate
        project.isActive = isActive
        project.description = description
        project.isStaged = isStaged
        project.isDated = isDated
        project.isStartHard = isStartHard
        project.isEndHard = isEndHard
        project.goalStart = goalStart
        project.goalEnd = goalEnd
        project.goalCurrent = goalCurrent
        project.goalMeasure = goalMeasure
        // Example: a timestamp taken when the edit began is kept even if the save happens later.
        project.updatedAt = timestamp ?: updatedAtCalendar
        if(endDate.time > updatedAtCalendar.time){
            project.isMarkedAsFailed = false
        }
        db.projectDao().updateProject(project)
        setOrDelProjectNotification(project)

        // ? the same end date of milestones as end date of project
        val milestones = getRealMilestones(projectID)
        milestones.forEach {
            if(it.isSameProjectEndDate){
                it.date = endDate
                it.updatedAt = updatedAtCalendar
                db.milestoneDao().updateMilestone(it)
            }
        }

        // notifications
        setOrDelMilestoneNotification(getRealMilestones(projectID), isActive, isDated)
    }


    /**
     * Hard delete in cascade order: each milestone, and through it each task, is deleted first.
     * Then the project's notification is removed and its row deleted. The milestones are still
     * deleted when the project row itself is missing.
     */
    fun realDeleteProject(projectID: String) {
        // milestones delete
        val milestones = getRealMilestones(projectID)
        milestones.forEach {
            realDeleteMilestone(it.id)
        }

        // delete
        val project = db.projectDao().loadRealById(projectID) ?: return
        notificationManager.removeProjectsNotification(listOf(project))
        db.projectDao().delete(project)
    }

    /**
     * Soft delete: every milestone and task below the project is marked deleted through
     * softDeleteMilestone. Then the project's notification is removed and the row gets isDeleted
     * and a fresh updatedAt; it stays in the database.
     */
    fun softDeleteProject(projectID: String) {
        // milestones delete
        val milestones = getMilestones(projectID)
        milestones.forEach {
            softDeleteMilestone(it.id)
        }

        val project = db.projectDao().loadById(projectID) ?: return

        notificationManager.removeProjectsNotification(listOf(project))
        project.isDeleted = true

        val timestampMillis = Calendar.getInstance().time
        project.updatedAt = timestampMillis

        db.projectDao().updateProject(project)
    }

    /**
     * Only the flag changes; updatedAt is not stamped.
     */
    fun setMarkFailedForProject(projectID: String, isFailed: Boolean) {
        val project = db.projectDao().loadById(projectID) ?: return
        project.isMarkedAsFailed = isFailed
        db.projectDao().updateProject(project)
    }

    /**
     * Completing a project also clears its failed mark, while reopening leaves the mark as stored.
     * A sound plays either way, a different one for each direction.
     */
    fun setCompletenessForProject(projectID: String, isCompleted: Boolean) {
        val updatedAt = Calendar.getInstance().time

        val project = db.projectDao().loadById(projectID) ?: return

        if(isCompleted){
            project.isMarkedAsFailed = false
        }
        project.complete = isCompleted
        project.updatedAt = updatedAt
        db.projectDao().updateProject(project)

        if (project.complete) {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_project_click)
        } else {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_not_click)
        }
    }

    /**
     * Goes through updateProject, so milestones that follow the end date and all notifications are
     * refreshed too; an unknown id does nothing.
     */
    fun changeProjectStartDate(projectId: String, date: Date) {
        val project = getProject(projectId)

        if (project != null) {
            project.startDate = date
            updateProject(project)
        }
    }
    fun changeProjectEndDate(projectId: String, date: Date) {
        val project = getProject(projectId)

        if (project != null) {
            project.endDate = date
            updateProject(project)
        }
    }

    /**
     * Only hard-end milestones restrict the period: each must fall strictly after startDate and no
     * later than endDate. With a hard milestone on the 10th, a start on the 10th fails because
     * date <= start, and an end on the 10th passes. Soft milestones never fail the check, and a
     * project without milestones always passes.
     */
    fun isPeriodValid(projectID: String, startDate: Date, endDate: Date): Boolean {
        val milestones = getMilestones(projectID)

        for (milestone in milestones) {
            if (milestone.date <= startDate && milestone.isEndHard) {
                return false
            }
            if (milestone.date > endDate && milestone.isEndHard) {
                return false
            }
        }

        return true
    }

    /**
     * Start half of isPeriodValid.
     */
    fun isStartValid(projectID: String, startDate: Date): Boolean {
        val milestones = getMilestones(projectID)

        for (milestone in milestones) {
            if (milestone.date <= startDate && milestone.isEndHard) {
                return false
            }
        }

        return true
    }

    /**
     * End half of isPeriodValid.
     */
    fun isEndValid(projectID: String, endDate: Date): Boolean {
        val milestones = getMilestones(projectID)

        for (milestone in milestones) {
            if (milestone.date > endDate && milestone.isEndHard) {
                return false
            }
        }

        return true
    }

    /**
     * Returns null for an empty id, an unknown milestone, or a milestone whose project is not
     * found.
     */
    fun getProjectByMilestone(milestoneID: String): ProjectLocal? {
        if (milestoneID.isEmpty()) return null

        getMilestone(milestoneID)?.let { milestone ->
            return getProject(milestone.projectID)
        }

        return null
    }

    /**
     * A staged project is empty when it has no milestones. An unstaged one is judged by the tasks
     * of its first milestone only. An unstaged project with no milestone at all is reported as not
     * empty.
     */
    fun isProjectEmpty(project: ProjectLocal): Boolean {
        if (project.isStaged) {
            val milestones = getMilestones(project.id)
            return milestones.isEmpty()

        } else {
            // isn't staged
            val milestones = getMilestones(project.id).firstOrNull()
            if (milestones != null) {
                val tasks = getTasks(milestones.id)
                return tasks.isEmpty()
            }
        }

        return false
    }


    //sort index

    private fun recreateSortIndexForProjects(): Int {
        // Renumbers all projects one, two, three ... steps in reversed DAO order, the same order
        // getAllProjects rebuilds in. Returns the last index given, or 0 when there are no
        // projects.
        val projects = db.projectDao().getAll().reversed()

        if (projects.isEmpty()) return 0

        var index = 0
        for (project in projects) {
            index += Constants.SORTING_STEP
            setProjectSortIndex(project.id, index)
        }

        return index
    }

    /**
     * Projects are shown highest index first, so the slot below a project has a smaller number.
     * Returns the index for a project placed just below aboveProjectID, or at the top when that id
     * is blank. -2 means the neighbours are too close and the list must be renumbered first; -1
     * means the id was not found or the list is empty. It calls getAllProjects, which may itself
     * migrate or renumber.
     */
    private fun calculateProjectSortIndex(aboveProjectID: String): Int {
        // first item
        if (getMaxProjectSortIndex() == 0) {
            // No indexes stored yet: the first slot is one step.
            return Constants.SORTING_STEP
        }

        val allProjects = getAllProjects()

        // insert to first position
        if (aboveProjectID.isBlank()) {
            if (allProjects.isEmpty()) return -1

            // Top slot: half again above the current top, so a top at 300 gives 450; a top at 1 or
            // less gives -2.
            val itemAbove = allProjects[0]
            if (itemAbove.getProgressSortIndex() <= 1) return -2

            val diffIndex = itemAbove.getProgressSortIndex() / 2
            return itemAbove.getProgressSortIndex() + diffIndex
        }

        //item position
        var updateIndex: Int = -1

        for (i in allProjects.indices) {
            val item = allProjects[i]
            if (item.id == aboveProjectID) {
                updateIndex = i
                break
            }
        }

        if (updateIndex < 0) return -1  // index not found

        // Between two projects, the result is the lower index plus half the gap: above 300 and
        // below 200 give 250. A gap of 1 or less gives -2.
        if ((updateIndex + 1) < allProjects.size) {
            val itemAbove = allProjects[updateIndex]
            val itemBellow = allProjects[updateIndex + 1]

            if (itemBellow.isActive) {
                val diff = abs(itemBellow.getProgressSortIndex() - itemAbove.getProgressSortIndex())
                if (diff <= 1) {
                    return -2
                }
                val projectIndex = diff / 2
                return itemBellow.getProgressSortIndex() + projectIndex
            } else {
                // When the next project is inactive, the slot is half the index of the project
                // above: 300 gives 150. An index that halves to 1 or less gives -2.
                val itemIndex = itemAbove.getProgressSortIndex() / 2
                if (itemIndex <= 1) return -2
                return itemIndex
            }
        } else {
            // if updated item above last element
            val item = allProjects[updateIndex]
            // Below the last project, the slot is half its index: 100 gives 50, and an index of 1
            // or less gives -2.
            if (item.getProgressSortIndex() <= 1) return -2

            val itemIndex = item.getProgressSortIndex() / 2
            return item.getProgressSortIndex() - itemIndex
        }
    }

    /**
     * Highest progressIndex among the member rows of current projects, or 0 when there are none.
     */
    private fun getMaxProjectSortIndex(): Int {
        return getAllMembers().maxByOrNull { it.progressIndex }?.progressIndex ?: 0
    }

    // the project sort index is stored on the project's member record
    private fun setProjectSortIndex(projectID: String, sortIndex: Int) {

        // Does nothing for an unknown project. Otherwise it upserts the member row keyed by the
        // project id. A new row takes the project's role and empty email and memberID; an existing
        // row only gets the new index and a fresh updatedAt.
        val project = db.projectDao().loadById(projectID) ?: return

        val existingMember = db.memberDao().loadById(projectID)

        if (existingMember == null) {
            // create new member
            val newMember = MemberLocal(
                id = projectID,
                email = "",
                role = project.role,
                memberID = "",
                progressIndex = sortIndex,
                updatedAt = Calendar.getInstance().time
            )
            db.memberDao().insertAll(newMember)
        } else {
            // update existing member
            existingMember.progressIndex = sortIndex
            existingMember.updatedAt = Calendar.getInstance().time
            db.memberDao().updateMember(existingMember)
        }
    }


    //milestones

    fun getAllMilestones(): List<MilestoneLocal> {
        return db.milestoneDao().getAll()
    }

    /**
     * The getReal... methods call the DAO's Real queries, while getMilestones and its sorting
     * helpers use loadByProjectId.
     */
    fun getRealAllMilestones(): List<MilestoneLocal> {
        return db.milestoneDao().getRealAll()
    }

    fun getMilestone(milestoneID: String): MilestoneLocal? {
        return db.milestoneDao().loadById(milestoneID)
    }

    fun getRealMilestone(milestoneID: String): MilestoneLocal? {
        return db.milestoneDao().loadRealById(milestoneID)
    }

    /**
     * The standard milestone order used across this class: ascending sortIndex.
     */
    fun getMilestones(projectID: String): List<MilestoneLocal> {
    return getMilestonesIndexSorted(projectID)
    }

    /**
     * Date order, without reading or writing stored indexes.
     */
    fun getMilestonesDateSorted(projectID: String): List<MilestoneLocal> {
        // sorting by date
        return db.milestoneDao().loadByProjectId(projectID)
            .sortedBy { it.date }
    }
    /**
     * When any milestone of the project still has index 0, all of them are renumbered one, two,
     * three ... steps in date order. The list then comes back in date order, the order the new
     * indexes follow. Otherwise it is sorted by sortIndex. Ties keep DAO order, since sortedBy is
     * stable.
     */
    fun getMilestonesIndexSorted(projectID: String): List<MilestoneLocal> {
        val data = db.milestoneDao().loadByProjectId(projectID)

        // if detec sortIndex == 0
        var needSort = false
        for (milestone in data) {
            if(milestone.sortIndex == 0){
                needSort = true
                break
            }
        }

        if(needSort){
            var index = 0
            data.sortedBy { it.date }.forEach { milestone ->
                index += Constants.SORTING_STEP
                // Each write also stamps updatedAt, so merely reading a project with a zero index
                // changes stored rows.
                setMilestoneSortIndex(milestone.id, index)
            }

            return data.sortedBy { it.date }
        }else{
            return data.sortedBy { it.sortIndex }
        }



    }

    fun getRealMilestones(projectID: String): List<MilestoneLocal> {
        return db.milestoneDao().loadRealByProjectId(projectID)
    }


    /**
     * Inserts the row as given. Notifications are set only when its project is found, using that
     * project's active and dated flags.
     */
    fun createMilestone(milestone: MilestoneLocal) {
        db.milestoneDao().insertAll(milestone)
        getProject(milestone.projectID)?.let { project ->
            setOrDelMilestoneNotification(listOf(milestone), project.isActive, project.isDated)
        }
    }

    /**
     * Creates a collapsed, not-completed milestone with a random UUID and returns that id. The
     * default sortIndex of 0 makes the next getMilestones call renumber the whole project by date.
     * A caller that wants a fixed position must pass an index.
     */
    fun createMilestone(
        projectID: String,
        name: String,
        date: Date,
        color: String,
        isReminderEnabled: Boolean,
        remindDays: Int,
        remindTime: Date,
        isSameProjectEndDate: Boolean,
        description: String,
        isFavorite: Boolean,
        isEndHard: Boolean,
        sortIndex: Int = 0,
        sortFavorite: Int = 0,
        ): String {
        val updatedAt = Calendar.getInstance().time
        val uuid = UUID.randomUUID().toString()
        val newMilestone = MilestoneLocal(
            id = uuid,
            projectID = projectID,
            name = name,
            sortIndex = sortIndex,
            sortFavorite = sortFavorite,
            color = color,
            isExpanded = false,
            date = date,
            createdAt = updatedAt,
            updatedAt = updatedAt,
            notiEnabled = isReminderEnabled,
            notiDays = remindDays,
            notiTime = remindTime,
            isSameProjectEndDate = isSameProjectEndDate,
            description = description,
            isDeleted = false,
            isFavorite = isFavorite,
            isEndHard = isEndHard,
            complete = false,
        )
        db.milestoneDao().insertAll(newMilestone)

        getProject(projectID)?.let { project ->
            setOrDelMilestoneNotification(listOf(newMilestone), project.isActive, project.isDated)
        }

        return uuid
    }

    /**
     * Copies editable fields onto the row found through the Real query and refreshes this
     * milestone's notifications against its project. isExpanded and sortFavorite keep their stored
     * values. Returns with no change when the row is missing.
     */
    fun updateMilestone(milestone: MilestoneLocal){
        Log.d("_sync_", "Datamanager stage: $milestone.name ")
        val updatedAt = Calendar.getInstance().time
        val mls = db.milestoneDao().loadRealById(milestone.id) ?: return

        mls.projectID = milestone.projectID
        mls.name = milestone.name
        mls.date = milestone.date
        mls.color = milestone.color
        mls.notiEnabled = milestone.notiEnabled
        mls.notiDays = milestone.notiDays
        mls.notiTime = milestone.notiTime
        mls.complete = milestone.complete
        mls.updatedAt = updatedAt
        mls.isSameProjectEndDate = milestone.isSameProjectEndDate
        mls.isDeleted = milestone.isDeleted
        mls.isFavorite = milestone.isFavorite
        mls.description = milestone.description
        mls.sortIndex = milestone.sortIndex
        mls.isEndHard = milestone.isEndHard
        // The caller's updatedAt wins when present, replacing the now stamped a few lines above.
        mls.updatedAt = milestone.updatedAt ?: updatedAt

        db.milestoneDao().updateMilestone(mls)

        getRealProject(milestone.projectID)?.let { project ->
            setOrDelMilestoneNotification(listOf(mls), project.isActive, project.isDated)
        }
    }

    /**
     * Moves a milestone by copying it. The copy gets a new UUID, the target project id and the
     * edited fields; the original stays but is marked deleted. Each of its tasks is copied to the
     * new milestone the same way. Fields not passed in, such as completion, favorite,
     * isSameProjectEndDate and sortFavorite, carry over from the original.
     */
    fun moveMilestoneToAnotherProject(
        newProjectID: String,
        milestoneID: String,
        name: String,
        date: Date,
        color: String,
        isReminderEnabled: Boolean,
        remindDays: Int,
        remindTime: Date,
        isEndHard: Boolean,
        description: String = "",
    ){
        // The target index is worked out before the copy exists. Passing 0 as the current index
        // skips the keep-in-place checks. Passing the date only for a hard-end milestone lets it
        // slot among the target's hard milestones by date, while a soft one goes to the end.
        val updatedAt = Calendar.getInstance().time

        // calculate sort index for new item
        val sortIndex = AppInstance.dataManager.calculateMilestoneSortIndex(newProjectID, 0, if (isEndHard) date else null)

        // old milestone
        val oldMilestone = getMilestone(milestoneID) ?: return
        val newMilestone = oldMilestone.copy(
            id = UUID.randomUUID().toString(),
            projectID = newProjectID,
            name = name,
            sortIndex = sortIndex,
            color = color,
            date = date,
            createdAt = updatedAt,
            updatedAt = updatedAt,
            notiEnabled = isReminderEnabled,
            notiDays = remindDays,
            notiTime = remindTime,
            description = description,
            isEndHard = isEndHard,
        )
        val oldMilestoneSoftDeleted = oldMilestone.copy(
            updatedAt = updatedAt,
            isDeleted = true,
        )
        val oldTasks = getTasks(oldMilestone.id).map {
            it.copy(
                updatedAt = updatedAt,
                isDeleted = true,
            )
        }
        // Built from the soft-deleted copies, so isDeleted is switched back off. New tasks keep
        // their weight, percent and completion, and their updatedAt is the move time.
        val newTasks = oldTasks.map {
            it.copy(
                id = UUID.randomUUID().toString(),
                milestoneID = newMilestone.id,
                createdAt = updatedAt,
                isDeleted = false
            )
        }

        // The new milestone and the deleted original are written by one DAO call. Tasks are moved
        // only if the new milestone can then be read back.
        db.milestoneDao().move(newMilestone, oldMilestoneSoftDeleted)

        if (getMilestone(newMilestone.id) != null) {
            db.taskDao().bulkMove(newTasks, oldTasks)
        }
    }

    /**
     * Updates a stored milestone from parameters, including its project id and sortIndex. A
     * non-null timestamp is kept as updatedAt instead of now. Notifications are refreshed only
     * when the given project is found.
     */
    fun editMilestone(
        projectID: String,
        milestoneID: String,
        name: String,
        date: Date,
        color: String,
        isReminderEnabled: Boolean,
        remindDays: Int,
        remindTime: Date,
        isSameProjectEndDate: Boolean,
        isEndHard: Boolean,
        sortIndex: Int,
        timestamp: Date? = null,
        description: String = "",
        ) {
        val updatedAtCalendar = Calendar.getInstance().time

        val mls = db.milestoneDao().loadRealById(milestoneID) ?: return

        mls.projectID = projectID
        mls.name = name
        mls.date = date
        mls.color = color
        mls.notiEnabled = isReminderEnabled
        mls.notiDays = remindDays
        mls.notiTime = remindTime
        mls.updatedAt = updatedAtCalendar
        mls.isSameProjectEndDate = isSameProjectEndDate
        mls.description = description
        mls.isEndHard = isEndHard
        mls.sortIndex = sortIndex
        mls.updatedAt = timestamp ?: updatedAtCalendar

        db.milestoneDao().updateMilestone(mls)
        Log.d("_sync_", "Datamanager stage: $name updated isDeleted == ${mls.isDeleted}")
        getRealProject(projectID)?.let { project ->
            setOrDelMilestoneNotification(listOf(mls), project.isActive, project.isDated)
        }
    }

    /**
     * Hard-deletes each task of the milestone first, then removes the milestone's notifications
     * and deletes its row. The tasks are removed even when the milestone row itself is missing.
     */
    fun realDeleteMilestone(milestoneID: String) {
        // tasks delete
        val tasks = getRealTasks(milestoneID)
        tasks.forEach {
            realDeleteTask(it.id)
        }

        // milestone delete
        val milestone = db.milestoneDao().loadRealById(milestoneID) ?: return
        notificationManager.removeMilestonesNotification(listOf(milestone))
        db.milestoneDao().delete(milestone)
    }

    /**
     * Marks each task deleted through softDeleteTask, which also recomputes the milestone's
     * percentages. Then it removes the milestone's notifications and marks the milestone deleted
     * with a fresh updatedAt.
     */
    fun softDeleteMilestone(milestoneID: String) {
        // tasks delete
        val tasks = getTasks(milestoneID)
        tasks.forEach {
            softDeleteTask(it.id)
        }

        // milestone delete
        val mls =db.milestoneDao().loadById(milestoneID) ?: return
        notificationManager.removeMilestonesNotification(listOf(mls))
        mls.isDeleted = true

        val timestampMillis = Calendar.getInstance().time
        mls.updatedAt = timestampMillis

        db.milestoneDao().updateMilestone(mls)
    }

    /**
     * Copies a milestone with its tasks, into its own project unless projectID is given. Returns
     * the copy's id, or an empty string when the source is missing. The copy is never a favorite,
     * never follows the project end date, and starts not completed.
     */
    fun duplicateMilestone(milestoneID: String, namePrefix: String, projectID: String = ""): String {
        val milestone = db.milestoneDao().loadById(milestoneID) ?: return ""


        val newProjectID = if(projectID.isEmpty()){
            milestone.projectID
        }else projectID

        // The copy's date is one minute after the source's. isNoMilestones compares dates to the
        // minute, so the two do not count as sharing a slot.
        val calendar = Calendar.getInstance()
        calendar.time = milestone.date
        calendar.add(Calendar.MINUTE, 1)

        val newMilestoneID = createMilestone(
            projectID = newProjectID,
            name = "$namePrefix ${milestone.name}".trimStart(),
            date = calendar.time,
            color = milestone.color,
            isReminderEnabled = milestone.notiEnabled,
            remindDays = milestone.notiDays,
            remindTime = milestone.notiTime,
            isSameProjectEndDate = false,
            description = milestone.description,
            isFavorite = false,
            isEndHard = milestone.isEndHard,
            sortIndex = calculateDuplicatedMilestoneSortIndex(milestone.projectID, milestoneID),
            sortFavorite = 0,
            )

        if (newMilestoneID.isEmpty()) return newMilestoneID

        // copy tasks
        val tasks = getTasks(milestoneID)
        // Each task is appended with its name, weight and notification settings. Every createTask
        // call recomputes percentages, and the final call below settles them once all tasks exist.
        tasks.forEach { task ->
            createTask(newMilestoneID, task.name, task.weight, "",task.isNotification, task.notiDate)
        }
        updateTasksPercents(newMilestoneID, "")

        return newMilestoneID
    }

    /**
     * Index for a copy placed right after the source: the midpoint of the source and the next
     * milestone when they are more than 1 apart, so 100 and 200 give 150. In every other case the
     * result is the project's max index plus one step, which puts the copy at the end. Those cases
     * are: the source is missing, is alone, is last, is not found in the list, or sits too close
     * to the next one.
     */
    fun calculateDuplicatedMilestoneSortIndex(projectId: String, milestoneId: String): Int {
        val index: Int = Constants.SORTING_STEP
        val maxMilestoneIndex = getMaxMilestoneIndex(projectId)

        // old milestone
        val oldMilestone = getMilestone(milestoneId) ?: return maxMilestoneIndex + index

        val milestones = getMilestones(projectId)
        if(milestones.size <= 1) return maxMilestoneIndex + index

        val indexOldElement = milestones.indexOf(oldMilestone)
        if(indexOldElement == -1) return maxMilestoneIndex + index

        // check, if element is not last
        if(indexOldElement < milestones.lastIndex){
            val milestoneTarget = milestones[indexOldElement + 1]
            val oldSortIndex = milestones[indexOldElement].sortIndex

            if((milestoneTarget.sortIndex - oldSortIndex) > 1){
                val indexDiff = (milestoneTarget.sortIndex + oldSortIndex) / 2
                return indexDiff
            }

            return maxMilestoneIndex + index
        }

        return maxMilestoneIndex + index
    }

    /**
     * Stamps updatedAt and plays a completion or reopen sound. Tasks and the project are not
     * changed here.
     */
    fun setCompletenessForMilestone(milestoneID: String, isCompleted: Boolean) {
        val mls = db.milestoneDao().loadById(milestoneID) ?: return
        mls.complete = isCompleted

        val timestampMillis = Calendar.getInstance().time
        mls.updatedAt = timestampMillis

        db.milestoneDao().updateMilestone(mls)

        if (mls.complete) {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_stage_click)
        } else {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_not_click)
        }
    }

    /**
     * True when no other milestone of the project falls in the same minute as at. The milestone
     * with milestoneID is skipped so that an edit is not compared with itself. Both dates use the
     * same pattern and default time zone, so 10:15:05 and 10:15:50 clash while 10:15 and 10:16 do
     * not. Returns false when the project is missing.
     */
    fun isNoMilestones(at: Date, projectID: String, milestoneID: String): Boolean {
        val project = getProject(projectID) ?: return false

        val milestones = getMilestones(projectID)

        milestones.forEach { item ->
            if (item.id != milestoneID) {
                val dfOnlyDate = SimpleDateFormat("yyyy-MM-dd HH:mm")

                val dateAtStr = dfOnlyDate.format(at)
                val dateBellowStr = dfOnlyDate.format(item.date)

                if (dateAtStr == dateBellowStr) return false
            }
        }

        // no milestones
        return true
    }

    /**
     * First milestone, in the order the DAO returns them, whose date is after now; null when there
     * is none.
     */
    fun getNearestMilestone(projectID: String): MilestoneLocal? {
        val nameDate = Calendar.getInstance().time
        val milestones = db.milestoneDao().loadByProjectId(projectID)

        milestones.forEach { milestone ->
            if (milestone.date > nameDate) {
                return milestone
            }
        }

        return null
    }

    /**
     * Earliest-dated hard-end milestone not yet marked complete, or null.
     */
    fun getFirstNotCompletedMilestone(projectID: String): MilestoneLocal? {
        val milestones = db.milestoneDao().loadByProjectId(projectID)
            .sortedBy { it.date }
            .filter { it.isEndHard && !it.complete }

        val item = milestones.firstOrNull()
        if(item != null){
            return item
        }else{
            return null
        }

    }
    /**
     * 0 when the project has no milestones.
     */
    fun getMaxMilestoneIndex(projectID: String): Int {
        return db.milestoneDao().loadByProjectId(projectID).maxByOrNull { it.sortIndex }?.sortIndex ?: 0
    }

    /**
     * Chooses the index for a milestone being created or edited. An existing index above 0 is kept
     * when no date is given, or when the date already agrees with its place among the project's
     * other hard-end milestones. Otherwise the milestone goes just before the first hard-end
     * milestone dated after it. It goes to the end when none is later or no date is given.
     */
    fun calculateMilestoneSortIndex(projectId: String, currentSortIndex: Int, milestoneDate: Date?): Int {

        if(currentSortIndex > 0){

            if(milestoneDate == null) return currentSortIndex

            // if updated existed(with not 0 index) and is not last
            val milestones = getMilestones(projectId)
                .filter { it.isEndHard && it.sortIndex != currentSortIndex }

            // if no one next
            if(milestones.isEmpty()) return currentSortIndex


            // every other milestone is both later and lower in order: keep the current index
            val currentSortIndexIsTop = milestones.filterNot {
                if(it.date > milestoneDate && it.sortIndex > currentSortIndex){
                    return@filterNot true
                }else{
                    return@filterNot false
                }
            }

            if(currentSortIndexIsTop.isEmpty()) return currentSortIndex

            // every other milestone is both earlier and higher in order: keep the current index
            val currentSortIndexIsBottom = milestones.filterNot {
                if(it.date < milestoneDate && it.sortIndex < currentSortIndex){
                    return@filterNot true
                }else{
                    return@filterNot false
                }
            }

            // If neither check holds, for example a later milestone sits above it in the order,
            // the index is worked out afresh below.
            if(currentSortIndexIsBottom.isEmpty()) return currentSortIndex
        }

        // last possible index
        val step: Int = Constants.SORTING_STEP
        val maxMilestoneIndex = getMaxMilestoneIndex(projectId)


        // Without a date there is nothing to place by, so the milestone is appended.
        if(milestoneDate == null) return maxMilestoneIndex + step

        // all milestones
        val milestones = getMilestones(projectId)
        if(milestones.isEmpty()) return maxMilestoneIndex + step


        // if date after target milestones date
        var milestonesSecondPart = milestones.filter {

            // Only hard-end milestones count as later ones; soft milestones never push the new one
            // up.
            return@filter it.date > milestoneDate && it.isEndHard
        }

        if(milestonesSecondPart.isEmpty()) return maxMilestoneIndex + step

        // milestonesSecondPart keeps index order, so its first entry is the later milestone
        // highest in the list.
        val indexFirstMlsSecondPart = milestones.indexOf(milestonesSecondPart.first())

        if(indexFirstMlsSecondPart < 0) return maxMilestoneIndex + step

        // place right below the milestone preceding the first later one
        if(indexFirstMlsSecondPart > 0){
            val newIndex = indexFirstMlsSecondPart - 1
            if(newIndex < 0) return maxMilestoneIndex + step

            val targetMilestone = milestones[newIndex]

            // Two String arguments select the private overload, which returns the slot right after
            // targetMilestone. With the target at 200 and the first later milestone at 300, the
            // result is 250. A -2 renumbers the project and the slot is computed again.
            if(calculateMilestoneSortIndex(targetMilestone.id, projectId) == -2){
                recreateSortIndexForMilestones(projectId)
            }

            val newSortIndex = calculateMilestoneSortIndex(targetMilestone.id, projectId)
            if(newSortIndex > 0) return newSortIndex

            return maxMilestoneIndex + step
        }

        // first element - find possible index
        if(calculateMilestoneSortIndex("", projectId) == -2){
            recreateSortIndexForMilestones(projectId)
        }

        val newSortIndex = calculateMilestoneSortIndex("", projectId)
        if(newSortIndex > 0) return newSortIndex

        return maxMilestoneIndex + step
    }

    /**
     * Expansion is view state; updatedAt is not stamped.
     */
    fun setMilestoneIsExpanded(milestoneID: String, isExpanded: Boolean) {
        val mls = db.milestoneDao().loadById(milestoneID) ?: return
        mls.isExpanded = isExpanded
        db.milestoneDao().updateMilestone(mls)
    }

    fun getMilestoneIsExpanded(milestoneID: String): Boolean {
        // An unknown milestone reads as expanded.
        val mls = db.milestoneDao().loadById(milestoneID) ?: return true
        return mls.isExpanded
    }

    fun setAllMilestoneIsExpanded(projectID: String, isExpanded: Boolean) {
        val milestones = getMilestones(projectID)
        milestones.forEach {
            setMilestoneIsExpanded(it.id, isExpanded)
        }
    }

    /**
     * Unlike setMilestoneIsExpanded, this stamps updatedAt with each write.
     */
    fun setMilestoneSortIndex(milestoneID: String, sortIndex: Int) {
        val mls = db.milestoneDao().loadById(milestoneID) ?: return
        mls.sortIndex = sortIndex

        val timestampMillis = Calendar.getInstance().time
        mls.updatedAt = timestampMillis

        db.milestoneDao().updateMilestone(mls)
    }

    private fun setMilestoneFavoriteSortIndex(milestoneID: String, sortIndex: Int) {
        val mls = db.milestoneDao().loadById(milestoneID) ?: return
        mls.sortFavorite = sortIndex

        val timestampMillis = Calendar.getInstance().time
        mls.updatedAt = timestampMillis

        db.milestoneDao().updateMilestone(mls)
    }

    private fun setMilestoneDate(milestoneID: String, date: Date) {
        val mls = db.milestoneDao().loadById(milestoneID) ?: return
        mls.date = date

        val timestampMillis = Calendar.getInstance().time
        mls.updatedAt = timestampMillis

        db.milestoneDao().updateMilestone(mls)
    }


    //tasks

    fun getAllTasks(): List<TaskLocal> {
        return db.taskDao().getAll()
    }

    fun getTask(taskID: String): TaskLocal? {
        return db.taskDao().loadById(taskID)
    }

    /**
     * Returns tasks in sortIndex order, or in createdAt order while any task still has index 0.
     * Nothing is written here; getMaxTaskSortIndexWithFilling stores the indexes.
     */
    fun getTasks(milestoneID: String): List<TaskLocal> {
        val data = db.taskDao().loadByMilestoneId(milestoneID)
        // if detec sortIndex == 0
        var needSort = false
        for (task in data) {
            if(task.sortIndex == 0){
                needSort = true
                break
            }
        }
        if(needSort){
            return data.sortedBy { it.createdAt }
        }else{
            return data.sortedBy { it.sortIndex }
        }
    }

    fun getRealAllTasks(): List<TaskLocal> {
        return db.taskDao().getRealAll()
    }

    fun getRealTask(taskID: String): TaskLocal? {
        return db.taskDao().loadRealById(taskID)
    }

    fun getRealTasks(milestoneID: String): List<TaskLocal> {
        return db.taskDao().loadRealByMilestoneId(milestoneID)
    }

    /**
     * Inserts as given and recomputes the milestone's percentages with this task last; no
     * notification is set here.
     */
    fun createTask(task: TaskLocal){
        db.taskDao().insertAll(task)
        updateTasksPercents(task.milestoneID, task.id)
    }

    /**
     * Highest task index in the milestone, after first filling in indexes if any is 0. Filling
     * renumbers the tasks one, two, three ... steps in createdAt order, the order getTasks gives,
     * and returns the last number; three tasks give three steps. Returns 0 for a milestone with no
     * tasks.
     */
    private fun getMaxTaskSortIndexWithFilling(milestoneID: String): Int {
        val tasks = getTasks(milestoneID)
        if(tasks.isEmpty()) return 0

        // if detec sortIndex == 0
        var needSort = false
        for (task in tasks) {
            if(task.sortIndex == 0){
                needSort = true
                break
            }
        }
        if(needSort){
            var index = 0
            tasks.forEach { task ->
                index += Constants.SORTING_STEP
                setTaskSortIndex(task.id, index)
            }

            return index
        }

        return tasks.maxByOrNull { it.sortIndex }?.sortIndex ?: 0
    }

    /**
     * The project of the first task's milestone decides for the whole list. If that project is
     * inactive, global notifications are off, or the plan is not premium, the listed tasks'
     * notifications are removed. Otherwise each task with isNotification set is scheduled. With an
     * empty list or an unresolved project nothing happens.
     */
    private fun setOrDelTaskNotification(tasks: List<TaskLocal>) {

        // check if project is not active
        val milestoneForCheckProjectActive = tasks.firstOrNull()
        val projectIDForCheckActive = getMilestone(milestoneForCheckProjectActive?.milestoneID ?: "")?.projectID ?: ""
        getProject(projectIDForCheckActive)?.let { project ->
            if(!project.isActive || !isNotificationsEnabled()){
                notificationManager.removeTasksNotification(tasks)
                return
            }
            if(AppInstance.billing.subscriptionInfo().type != SubscriptionType.PREMIUM){
                notificationManager.removeTasksNotification(tasks)
                return
            }

            tasks.forEach {
                if (it.isNotification) {
                    notificationManager.addTasksNotification(listOf(it))
                }
            }
        }


    }

    /**
     * Appends a task one step below the milestone's current max, after filling any zero indexes.
     * Its percent is 0 until the recomputation right after the insert, which puts the new task
     * last so it takes the rounding remainder. Returns the new id.
     */
    fun createTask(
        milestoneID: String,
        name: String,
        importance: Int,
        description: String,
        isNotification: Boolean,
        notiDate: Date,
    ): String {
        val sortIndex = getMaxTaskSortIndexWithFilling(milestoneID)
        val updatedAt = Calendar.getInstance().time

        val newTask = TaskLocal(
            id = UUID.randomUUID().toString(),
            milestoneID = milestoneID,
            name = name,
            sortIndex = sortIndex + Constants.SORTING_STEP,
            sortFavorite = 0,
            complete = false,
            weight = importance,
            percent = 0,
            favorite = false,
            createdAt = updatedAt,
            updatedAt = updatedAt,
            description = description,
            isDeleted = false,
            isNotification = isNotification,
            notiDate = notiDate

        )
        db.taskDao().insertAll(newTask)
        updateTasksPercents(newTask.milestoneID, newTask.id)

        setOrDelTaskNotification(listOf(newTask))

        return newTask.id
    }

    /**
     * Copies fields from the given task onto the stored row. Both milestones' percentages are
     * recomputed only when the task changed milestone; a weight change alone does not recompute
     * them here. The final updatedAt is the caller's value.
     */
    fun updateTask(task: TaskLocal) {
        val updatedAt = Calendar.getInstance().time
        val existingTask = db.taskDao().loadRealById(task.id) ?: return

        val mlsOldID = existingTask.milestoneID
        val milestoneIDChanged = mlsOldID != task.milestoneID

        existingTask.milestoneID = task.milestoneID
        existingTask.name = task.name
        existingTask.sortIndex = task.sortIndex
        existingTask.complete = task.complete
        existingTask.favorite = task.favorite
        existingTask.weight = task.weight
        existingTask.updatedAt = updatedAt
        existingTask.isDeleted = task.isDeleted
        existingTask.description = task.description
        existingTask.isNotification = task.isNotification
        existingTask.notiDate = task.notiDate
        existingTask.updatedAt = task.updatedAt

        db.taskDao().updateTask(existingTask)

        if(milestoneIDChanged){
            updateTasksPercents(mlsOldID, "")
            updateTasksPercents(task.milestoneID, "")
        }

        setOrDelTaskNotification(listOf(task))
    }

    /**
     * Stamps updatedAt along with the new index.
     */
    private fun setTaskSortIndex(taskID: String, sortIndex: Int) {
        val existingTask = db.taskDao().loadById(taskID) ?: return

        existingTask.sortIndex = sortIndex
        val updatedAt = Calendar.getInstance().time
        existingTask.updatedAt = updatedAt

        db.taskDao().updateTask(existingTask)
    }

    private fun setTaskFavoriteSortIndex(taskID: String, sortIndex: Int) {
        val existingTask = db.taskDao().loadById(taskID) ?: return

        existingTask.sortFavorite = sortIndex
        val updatedAt = Calendar.getInstance().time
        existingTask.updatedAt = updatedAt

        db.taskDao().updateTask(existingTask)
    }

    /**
     * Renumbers in current getTasks order, so the order is kept while every gap widens to one
     * step. Returns the last index, or 0 when there are no tasks.
     */
    private fun recreateSortIndexForTasks(milestoneID: String): Int {
        val tasks = getTasks(milestoneID)
        if(tasks.isEmpty()) return 0

        var index = 0
        tasks.forEach { task ->
            index += Constants.SORTING_STEP
            setTaskSortIndex(task.id, index)
        }

        return index
    }

    /**
     * Tasks run in ascending index. Returns the index for a task placed just below aboveTaskID, or
     * at the top when the id is blank. Between two tasks it takes the midpoint (100 and 200 give
     * 150); at the top, half the top index (100 gives 50); below the last task, max plus one step.
     * -2 means no integer fits and the list must be renumbered; -1 means the id was not found.
     */
    private fun calculateTaskSortIndex(aboveTaskID: String, milestoneID: String): Int {
        // Called first so that zero indexes are filled before any gap is measured.
        val maxLocalSortIndex = getMaxTaskSortIndexWithFilling(milestoneID)

        // first item
        if (maxLocalSortIndex == 0) {
            return Constants.SORTING_STEP
        }

        val tasks = getTasks(milestoneID)

        // insert to first position
        if (aboveTaskID.isBlank()) {
            if (tasks.isEmpty()) return -1

            val itemAbove = tasks[0]
            if (itemAbove.sortIndex <= 1) return -2

            val diffIndex = itemAbove.sortIndex / 2
            return diffIndex
        }

        //item position
        var updateIndex: Int = -1

        for (i in tasks.indices) {
            val item = tasks[i]
            if (item.id == aboveTaskID) {
                updateIndex = i
                break
            }
        }

        if (updateIndex < 0) return -1

        if ((updateIndex + 1) < tasks.size) {
            val itemAbove = tasks[updateIndex]
            val itemBellow = tasks[updateIndex + 1]

            val diff = itemBellow.sortIndex - itemAbove.sortIndex
            if (diff <= 1) return -2

            val taskIndex = diff / 2
            return itemAbove.sortIndex + taskIndex
        } else {
            // above item is the last one: append after the max index
            return maxLocalSortIndex + Constants.SORTING_STEP
        }
    }

    /**
     * Same placement rules as calculateTaskSortIndex, over the project's milestones in
     * getMilestones order. Zero indexes are filled by getMilestones when it reads them, not here.
     */
    private fun calculateMilestoneSortIndex(aboveMilestoneID: String, projectID: String): Int {
        val maxLocalSortIndex = getMaxMilestoneIndex(projectID)

        // first item
        if (maxLocalSortIndex == 0) {
            return Constants.SORTING_STEP
        }

        val milestones = getMilestones(projectID)

        // insert to first position
        if (aboveMilestoneID.isBlank()) {
            if (milestones.isEmpty()) return -1

            val itemAbove = milestones[0]
            if (itemAbove.sortIndex <= 1) return -2

            val diffIndex = itemAbove.sortIndex / 2
            return diffIndex
        }

        //item position
        var updateIndex: Int = -1

        for (i in milestones.indices) {
            val item = milestones[i]
            if (item.id == aboveMilestoneID) {
                updateIndex = i
                break
            }
        }

        if (updateIndex < 0) return -1
        if ((updateIndex + 1) < milestones.size) {
            val itemAbove = milestones[updateIndex]
            val itemBellow = milestones[updateIndex + 1]

            val diff = itemBellow.sortIndex - itemAbove.sortIndex
            if (diff <= 1) return -2

            val taskIndex = diff / 2
            return itemAbove.sortIndex + taskIndex
        } else {
            // above item is the last one: append after the max index
            return maxLocalSortIndex + Constants.SORTING_STEP
        }
    }

    /**
     * Renumbers in current getMilestones order, one step apart, stamping updatedAt on each.
     */
    private fun recreateSortIndexForMilestones(projectID: String): Int {
        val milestones = getMilestones(projectID)
        if(milestones.isEmpty()) return 0

        var index = 0
        milestones.forEach { milestone ->
            index += Constants.SORTING_STEP
            setMilestoneSortIndex(milestone.id, index)
        }

        return index
    }

    /**
     * Ignores data of other types and unknown projects. The slot is computed, the list renumbered
     * if no gap was left, and the slot computed again. A result of 0 or less, such as -1 for an
     * unknown item above, leaves the project where it was.
     */
    fun moveProject(movedData: MovedData) {
        // only project data
        if(movedData.type != MovedItemType.PROJECT) return

        val project = db.projectDao().loadById(movedData.itemID) ?: return
        if(calculateProjectSortIndex(movedData.aboveItemID) == -2){
            recreateSortIndexForProjects()
        }

        val newSortIndex = calculateProjectSortIndex(movedData.aboveItemID)
        if(newSortIndex > 0){
            setProjectSortIndex(project.id, newSortIndex)
        }
    }

    fun moveStage(movedData: MovedData) {
        // only milestone data
        if (movedData.type != MovedItemType.STAGE) return
        // A milestone only moves within its own project, and parentID is not read here. A result
        // of 0 or less leaves it in place.
        val mls = db.milestoneDao().loadById(movedData.itemID) ?: return

        // no room between neighbours: rebuild the indexes first
        if(calculateMilestoneSortIndex(movedData.aboveItemID, mls.projectID) == -2){
            recreateSortIndexForMilestones(mls.projectID)
        }

        val newSortIndex = calculateMilestoneSortIndex(movedData.aboveItemID, mls.projectID)
        if(newSortIndex > 0){
            mls.sortIndex = newSortIndex

            val timestampMillis = Calendar.getInstance().time
            mls.updatedAt = timestampMillis

            db.milestoneDao().updateMilestone(mls)
        }
    }

    /**
     * parentID is the milestone the task is dropped into. A change of milestone reparents the task
     * at the new slot and recomputes both milestones' percentages, with the moved task last in its
     * new one. A move within one milestone only rewrites its index. Without a valid slot the task
     * stays put.
     */
    fun moveTask(movedData: MovedData) {
        // only task data
        if(movedData.type != MovedItemType.TASK) return

        val task = db.taskDao().loadById(movedData.itemID) ?: return
        if(task.milestoneID != movedData.parentID){
            if(calculateTaskSortIndex(movedData.aboveItemID, movedData.parentID) == -2){
                recreateSortIndexForTasks(movedData.parentID)
            }

            val newSortIndex = calculateTaskSortIndex(movedData.aboveItemID, movedData.parentID)
            if(newSortIndex > 0){
                val oldMilestoneID = task.milestoneID

                task.milestoneID = movedData.parentID
                task.sortIndex = newSortIndex

                val timestampMillis = Calendar.getInstance().time
                task.updatedAt = timestampMillis

                db.taskDao().updateTask(task)

                updateTasksPercents(task.milestoneID, task.id)
                updateTasksPercents(oldMilestoneID, "")
            }
        }else{
            if(calculateTaskSortIndex(movedData.aboveItemID, task.milestoneID) == -2){
                recreateSortIndexForTasks(task.milestoneID)
            }

            val newSortIndex = calculateTaskSortIndex(movedData.aboveItemID, task.milestoneID)
            if(newSortIndex > 0){
                task.sortIndex = newSortIndex

                val timestampMillis = Calendar.getInstance().time
                task.updatedAt = timestampMillis

                db.taskDao().updateTask(task)
            }
        }

    }

    /**
     * Updates a stored task from parameters; a non-null timestamp is kept as updatedAt. A change
     * of milestone appends the task after the new milestone's max index and recomputes both
     * milestones. Otherwise percentages are recomputed only when isWeightChanged is set, with this
     * task last. Notifications are refreshed in every case.
     */
    fun editTask(
        milestoneID: String,
        taskID: String,
        name: String,
        importance: Int,
        isWeightChanged: Boolean,
        description: String,
        isNotification: Boolean,
        notiDate: Date,
        timestamp : Date? = null,
    ) {
        val updatedAtCalendar = Calendar.getInstance().time

        val existingTask = db.taskDao().loadRealById(taskID) ?: return

        val isMoving = existingTask.milestoneID != milestoneID


        val oldMilestoneID = existingTask.milestoneID
        existingTask.milestoneID = milestoneID
        existingTask.name = name
        existingTask.weight = importance
        existingTask.description = description
        existingTask.isNotification = isNotification
        existingTask.notiDate = notiDate
        existingTask.updatedAt = updatedAtCalendar
        existingTask.updatedAt = timestamp ?: updatedAtCalendar


        if(isMoving){
            existingTask.sortIndex = getMaxTaskSortIndexWithFilling(milestoneID) + Constants.SORTING_STEP
        }

        db.taskDao().updateTask(existingTask)

        if(isMoving){
            updateTasksPercents(oldMilestoneID, "")
            updateTasksPercents(milestoneID, "")
        }else if(isWeightChanged){
            updateTasksPercents(existingTask.milestoneID, existingTask.id)
        }

        setOrDelTaskNotification(listOf(existingTask))
    }

    /**
     * Moves a task by copying it. The copy gets a new UUID, the end slot of newMilestoneID and the
     * edited fields; the original stays but is marked deleted. One DAO call writes both rows.
     * Completion, percent and favorite carry over from the original, and both milestones'
     * percentages are recomputed afterwards.
     */
    fun moveTaskToMilestone(
        newMilestoneID: String,
        oldMilestoneID: String,
        taskID: String,
        name: String,
        importance: Int,
        description: String,
        isNotification: Boolean,
        notiDate: Date,
    ) {
        val updatedAt = Calendar.getInstance().time

        val sortIndex = getMaxTaskSortIndexWithFilling(newMilestoneID)

        val oldTask = db.taskDao().loadRealById(taskID) ?: return

        val newTask = oldTask.copy(
            id = UUID.randomUUID().toString(),
            milestoneID = newMilestoneID,
            name = name,
            sortIndex = sortIndex + Constants.SORTING_STEP,
            weight = importance,
            createdAt = updatedAt,
            updatedAt = updatedAt,
            description = description,
            isDeleted = false,
            isNotification = isNotification,
            notiDate = notiDate
        )

        val oldTaskSoftDeleted = oldTask.copy(
            updatedAt = updatedAt,
            isDeleted = true
        )

        db.taskDao().move(newTask, oldTaskSoftDeleted)

        updateTasksPercents(oldMilestoneID, "")
        updateTasksPercents(newMilestoneID, "")

        setOrDelTaskNotification(listOf(newTask))
    }

    /**
     * Deletes the row, then shares the milestone's 100 percent among the tasks that remain.
     */
    fun realDeleteTask(taskID: String) {
        val task = db.taskDao().loadRealById(taskID) ?: return
        val milestoneID = task.milestoneID

        db.taskDao().delete(task)

        updateTasksPercents(milestoneID, "")
    }

    /**
     * Soft delete: sets the flag, removes notifications and stamps a fresh updatedAt, then
     * recomputes the milestone's percentages.
     */
    fun softDeleteTask(taskID: String) {
        val task = db.taskDao().loadById(taskID) ?: return
        val milestoneID = task.milestoneID

        task.isDeleted = true
        notificationManager.removeTasksNotification(listOf(task))

        val timestampMillis = Calendar.getInstance().time
        task.updatedAt = timestampMillis

        db.taskDao().updateTask(task)
        updateTasksPercents(milestoneID, "")
    }

    /**
     * A non-empty prefix is joined to the name with one space, and an empty one leaves the name
     * unchanged. createTask first appends the copy at the end. The copy is then moved to the slot
     * right after the source, renumbering first if no gap was left.
     */
    fun duplicateTask(taskID: String, namePrefix: String) {
        val task = db.taskDao().loadById(taskID) ?: return

        val taskName = if(namePrefix.length > 0) "$namePrefix " else ""

        val newTaskID = createTask(
            milestoneID = task.milestoneID,
            name = "$taskName${task.name}",
            importance = task.weight,
            description = task.description,
            isNotification = task.isNotification,
            notiDate = task.notiDate
        )

        // set sort index position; no room below the source: rebuild the indexes first
        if (calculateTaskSortIndex(taskID, task.milestoneID) == -2) recreateSortIndexForTasks(task.milestoneID)
        val taskSortIndex = calculateTaskSortIndex(taskID, task.milestoneID)
        setTaskSortIndex(newTaskID, taskSortIndex)
    }

    /**
     * Completion does not change percentages; completenesPercent counts a task's percent only
     * while the task is complete.
     */
    fun setCompletenessForTask(taskID: String, isCompleted: Boolean) {
        val task = db.taskDao().loadById(taskID) ?: return
        task.complete = isCompleted

        val timestampMillis = Calendar.getInstance().time
        task.updatedAt = timestampMillis

        db.taskDao().updateTask(task)

        if (task.complete) {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_task_click)
        } else {
            AudioManager.play(context, com.telletor.wingoplan.R.raw.complete_not_click)
        }
    }

    /**
     * Writes only percent; updatedAt keeps its stored value.
     */
    fun updatePercent(taskID: String, percent: Int) {
        val task = db.taskDao().loadById(taskID) ?: return
        task.percent = percent
        db.taskDao().updateTask(task)
    }


    //settings

    // notifications
    fun isNotificationsEnabled(): Boolean {
        // Notifications count as on when the setting was never stored.
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getBoolean(PREF_IS_NOTIFY_ENABLED, true)
    }

    fun setNotificationsEnabled(isEnabled: Boolean) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(PREF_IS_NOTIFY_ENABLED, isEnabled)
        editor.apply()
    }

    /**
     * Defaults to 1 day.
     */
    fun notifyBeforeDays(): Int {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getInt(PREF_NOTIFY_BEFORE_DAYS, 1)
    }

    fun setNotifyBeforeDays(days: Int) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putInt(PREF_NOTIFY_BEFORE_DAYS, days)
        editor.apply()
    }

    /**
     * Stored as minutes since midnight: the default 600 gives 10:00, and a stored 870 gives 14:30.
     */
    fun notifyTime(): Time {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val minutesFromDayStart = settings.getInt(PREF_NOTIFY_TIME, 600)

        val hour = minutesFromDayStart / 60
        val minute = minutesFromDayStart % 60

        return Time(hour, minute)
    }

    /**
     * Inverse of notifyTime, so 14:30 is stored as 870.
     */
    fun setNotifyTime(time: Time) {
        val minutesFromDayStart = (time.hour * 60) + time.minute
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putInt(PREF_NOTIFY_TIME, minutesFromDayStart)
        editor.apply()
    }

    /**
     * Clears every notification and, when enabling, rebuilds the whole set from stored data. That
     * set has three parts: each active dated project; the milestones of active dated projects (on
     * premium only those with notiEnabled, on the free plan all of them); and each task with
     * isNotification in any active project, dated or not. Each non-empty group goes to NotiManager
     * in one call.
     */
    fun setGlobalNotification(isEnabled: Boolean) {
        notificationManager.removeAllNotification()

        if (isEnabled) {
            val projects: MutableList<ProjectLocal> = mutableListOf()
            val milestones: MutableList<MilestoneLocal> = mutableListOf()
            val tasks: MutableList<TaskLocal> = mutableListOf()

            getAllProjects().forEach { project ->
                if (project.isActive) {

                    if(project.isDated){
                        projects.add(project)
                    }

                    getMilestones(project.id).forEach { milestone ->

                        if(project.isDated){
                            if (AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM) {
                                if(milestone.notiEnabled){
                                    milestones.add(milestone)
                                }
                            } else {
                                //for free
                                milestones.add(milestone)
                            }
                        }


                        getTasks(milestone.id).forEach { task ->
                            if (task.isNotification) {
                                tasks.add(task)
                            }
                        }

                    }
                }
            }

            if (projects.size > 0) {
                notificationManager.addProjectsNotification(projects)
            }
            if (milestones.size > 0) {
                notificationManager.addMilestonesNotification(milestones)
            }
            if (tasks.size > 0) {
                notificationManager.addTasksNotification(tasks)
            }
        }
    }

    /**
     * Removes first, then adds back only when notifications are on globally and the project is
     * active and dated.
     */
    private fun setOrDelProjectNotification(project: ProjectLocal) {
        notificationManager.removeProjectsNotification(listOf(project))
        if (isNotificationsEnabled() && project.isActive && project.isDated) {

            notificationManager.addProjectsNotification(listOf(project))
        }
    }

    /**
     * Removal always comes first. On premium, only milestones with both notiEnabled and isEndHard
     * are scheduled; on the free plan every listed milestone is, whatever its own flags.
     */
    private fun setOrDelMilestoneNotification(milestones: List<MilestoneLocal>, isProjectActive: Boolean, isProjectDated: Boolean) {
        notificationManager.removeMilestonesNotification(milestones)
        if (isNotificationsEnabled() && isProjectActive && isProjectDated) {
            if (AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM) {
                milestones.forEach { milestone ->
                    if(milestone.notiEnabled && milestone.isEndHard){
                        notificationManager.addMilestonesNotification(listOf(milestone))
                    }
                }
            } else {
                //for free
                notificationManager.addMilestonesNotification(milestones)
            }
        }
    }

    /**
     * Reads the PREF_IS_INTRO_SHOWN_2 key, which setIntroShown writes; defaults to false.
     */
    fun isIntroShown(): Boolean {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getBoolean(PREF_IS_INTRO_SHOWN_2, false)
    }

    fun setIntroShown(isShown: Boolean) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(PREF_IS_INTRO_SHOWN_2, isShown)
        editor.apply()
    }

    /**
     * Builds timeline positions and progress for a project. Each milestone gets a start and finish
     * as a fraction of the span. For a dated project the finish is the seconds from the project
     * start to the milestone date, divided by the project length in seconds. Otherwise it is equal
     * slices in list order: four milestones finish at 0.25, 0.5, 0.75 and 1.0. Each start is the
     * previous finish, beginning at 0.
     */
    fun createTimnelineVMFrom(project: ProjectLocal): TimelineVM {

        val timelineVM = TimelineVM()

        if(project.isDated){
            timelineVM.startDate = project.startDate
            timelineVM.finishDate = project.endDate
        }else{
            // create start end date for calculate x position for Y axis
            val endSortIndexNotDateMode = getMaxMilestoneIndex(project.id)

            // Without dates, the span runs from 0 to the max milestone index in milliseconds, or
            // one step when there is none. The positions below use list order, so this span only
            // feeds projectSec.
            timelineVM.startDate = Date(0)
            timelineVM.finishDate = Date(if(endSortIndexNotDateMode == 0) Constants.SORTING_STEP.toLong() else endSortIndexNotDateMode.toLong())
        }

        timelineVM.isCompleted = project.complete
        timelineVM.isStaged = project.isStaged
        timelineVM.isDated = project.isDated
        val projectSec = TimeUnit.MILLISECONDS.toSeconds(timelineVM.finishDate.time - timelineVM.startDate.time).toFloat()



        val milestones = getMilestones(project.id)
        var startPos = 0f

        var index = 0
        // totalProgress adds up the completed milestones from the start and stops at the first
        // incomplete one.
        var isTotalLighted = false //flag if total light started

        milestones.forEach {
            val finishPos = if(project.isDated){
                TimeUnit.MILLISECONDS.toSeconds(it.date.time - timelineVM.startDate.time) / projectSec
            }else{
                (index + 1).toFloat() / milestones.size
            }

            // completenesPercent runs from 0 to 100; scaled here to 0 to 1.
            val progres = (completenesPercent(it) * 0.01).toFloat()
            val isCompleted = checkIfCompleted(it)

            timelineVM.milestoneStartPos += startPos
            timelineVM.milestoneFinishPos += finishPos

            timelineVM.milestoneProgress += progres
            timelineVM.milestoneIsComplete += isCompleted
            timelineVM.milestoneColors += it.color

            // Example: the first slice, 0 to 0.25, is completed and the second, 0.25 to 0.5, is at
            // 40%. The total is 0.25 + 0.25 * 0.4 = 0.35, and later milestones add nothing.
            if(!isTotalLighted){
                val diffPack = finishPos - startPos
                if(isCompleted){
                    timelineVM.totalProgress += diffPack
                }else{
                    isTotalLighted = true
                    timelineVM.totalProgress += (diffPack * progres)
                }
            }

            startPos = finishPos
            index += 1
        }

        // Every milestone completed, or none at all: the bar is full.
        if(!isTotalLighted){
            timelineVM.totalProgress = 1f
        }

        // An unstaged project with one milestone and no tasks also shows as full.
        if(milestones.size == 1){
            val firstMilestoneTasks = getTasks(milestones[0].id)
            if(!project.isStaged && firstMilestoneTasks.isEmpty()){
                timelineVM.totalProgress = 1f
            }
        }

        return timelineVM
    }

    /**
     * Whole days to the end date, truncated toward zero: 36 hours left gives 1, and 36 hours past
     * gives -1.
     */
    fun daysLeftProject(project: ProjectLocal): Int {
        val nowDate = Calendar.getInstance().time
        val diffMillis = project.endDate.time - nowDate.time
        val diffDays = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS)
        return diffDays.toInt()
    }

    /**
     * Days to the end date as text while at least one whole day remains or has passed. Inside that
     * window it shows hours and minutes, so 150 minutes gives 2:30. Minutes are not zero-padded,
     * so 125 minutes gives 2:5.
     */
    fun timeLeftProject(project: ProjectLocal): String {
        val nowDate = Calendar.getInstance().time
        val diffMillis = project.endDate.time - nowDate.time
        val diffDays = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS).toInt()

        if(diffDays != 0) return "$diffDays"

        val diffMinutes = TimeUnit.MINUTES.convert(diffMillis, TimeUnit.MILLISECONDS).toInt()

        return "${floor(diffMinutes / 60.0).toInt()}:${abs(diffMinutes % 60)}"
    }

    /**
     * Share of the project period already elapsed, from 0 before the start to 1 at or after the
     * end; day 4 of a 10-day project gives 0.4. A project without both a hard start and a hard end
     * always reports 1.
     */
    fun todayProgress(project: ProjectLocal): Float {
        if(!project.isStartHard || !project.isEndHard) return 1f

        val nowDate = Calendar.getInstance().time

        val diffProjectMillis = project.endDate.time - project.startDate.time

        val diffFromStartToNow = (nowDate.time - project.startDate.time).coerceAtLeast(0).toFloat()
        return (diffFromStartToNow / diffProjectMillis).coerceAtMost(1f)
    }

    /**
     * A milestone counts as completed when it, or its project, is marked complete.
     */
    fun checkIfCompleted(milestone: MilestoneLocal): Boolean {
        if (milestone.complete) return true

        getProject(milestone.projectID)?.let { project ->
            return project.complete
        }

        return false
    }

    /**
     * 100 when the milestone or its project is complete. Otherwise it is the sum of the percents
     * of completed tasks, which updateTasksPercents keeps at 100 across the milestone. Tasks at
     * 33, 33 and 34 with the last two done give 67. A milestone with no tasks gives 0.
     */
    fun completenesPercent(milestone: MilestoneLocal): Int {
        if (milestone.complete) return 100

        getProject(milestone.projectID)?.let { project ->
            if (project.complete) return 100
        }

        val tasks = getTasks(milestone.id)
        if (tasks.size == 0) return 0

        var total: Int = 0
        tasks.forEach {

            if(it.complete){
                total += it.percent
            }
        }
        return total
    }

    /**
     * A milestone with no tasks is never reported as all done.
     */
    fun checkIfAllTasksCompleted(milestone: MilestoneLocal): Boolean {
        val tasks = getTasks(milestone.id)

        if (tasks.size == 0) {
            return false
        }

        tasks.forEach {
            if (!it.complete) {
                return false
            }
        }

        return true
    }

    /**
     * A task counts as completed when it is marked so, or when its milestone or that milestone's
     * project counts as completed.
     */
    fun checkIfCompleted(task: TaskLocal): Boolean {
        if (task.complete) return true

        getMilestone(task.milestoneID)?.let { milestone ->
            return checkIfCompleted(milestone)
        }

        return false
    }

    /**
     * Previews the percent a task would get at weight currentTaskWeight, before it is saved. The
     * other tasks (all of them when currentTaskID is blank, otherwise all but that one) are summed
     * with the new weight. Each other task takes its truncated cumulative share and the current
     * task gets what is left. Others weighing 1 and 1 with a new weight of 2 give a sum of 4 and
     * 25 each, so the result is 50. An unknown milestone gives 100.
     */
    fun calcTaskPercent(milestoneID: String, currentTaskID: String, currentTaskWeight: Int): Int {
        val milestone = getMilestone(milestoneID)
        if (milestone == null) return 100

        var weightSum = 0
        val currentTasks = getTasks(milestoneID)

        currentTasks.forEach { task ->
            weightSum += if (currentTaskID.isBlank()) {
                task.weight
            } else {
                if (currentTaskID == task.id) 0 else task.weight
            }
        }

        weightSum += currentTaskWeight

        var total: Int = 0
        // A weight sum of 0 is divided as 1, so the division never uses zero.
        val addiction: Float = 100f / (if (weightSum == 0) 1f else weightSum.toFloat())

        var currentFloatPercent: Float = 0f
        currentTasks.forEach { task ->
            if (currentTaskID.isBlank() || currentTaskID != task.id) {
                currentFloatPercent += task.weight * addiction

                // Each share is the truncated running total minus what was already handed out, so
                // truncation errors do not pile up across tasks.
                val curTaskPercent = (currentFloatPercent - total).toInt()
                total += curTaskPercent
            }
        }

        return 100 - total
    }

    /**
     * Shares 100 percent among a milestone's tasks by weight and stores each share. Every task but
     * the last takes its truncated cumulative share, and the last takes 100 minus the rest, so the
     * shares always sum to exactly 100. Three tasks of weight 1 give 33, 33 and 34. An unknown
     * milestone or one with no tasks gets no writes.
     */
    private fun updateTasksPercents(milestoneID: String, updatedTaskID: String) {
        val milestone = getMilestone(milestoneID)
        if (milestone == null) return

        val currentTasks = getTasks(milestoneID)

        // total weight
        var weightSum = 0
        currentTasks.forEach { task ->
            weightSum += task.weight
        }

        // When all weights are 0, every share but the last is 0 and the last task takes all 100.
        val addiction: Float = 100f / (if (weightSum == 0) 1f else weightSum.toFloat())

        // arrange
        val tasksIDsSource: MutableList<String> = mutableListOf()
        tasksIDsSource.addAll(currentTasks.map { it.id })

        // The updated task, when given and not already last, is moved to the end, so it absorbs
        // the rounding remainder and the others keep stable values.
        if (!updatedTaskID.isBlank()) {
            val indexOfUpdatedElement = tasksIDsSource.indexOf(updatedTaskID)
            if (indexOfUpdatedElement != -1 && indexOfUpdatedElement < tasksIDsSource.size - 1) {
                val updatedElement = tasksIDsSource[indexOfUpdatedElement]
                tasksIDsSource.removeAt(indexOfUpdatedElement)
                tasksIDsSource.add(updatedElement)
            }
        }

        var total: Int = 0
        var currentFloatPercent: Float = 0f

        tasksIDsSource.forEachIndexed { index, s ->
            currentTasks.find {
                it.id == s
            }?.let { task ->
                if (index < tasksIDsSource.size - 1) {
                    currentFloatPercent += task.weight * addiction

                    val curTaskPercent = (currentFloatPercent - total).toInt()
                    total += curTaskPercent
                    updatePercent(task.id, curTaskPercent)
                } else {
                    val lastTaskPercent = 100 - total
                    updatePercent(task.id, lastTaskPercent)
                }
            }
        }

    }

    /**
     * Flips the stored flag through setCompletenessForProject, so the sound plays and completing
     * clears a failed mark.
     */
    fun toggleProjectCompletion(projectID: String) {
        val project = getProject(projectID)
        if (project == null) return
        setCompletenessForProject(projectID, !project.complete)
    }

    /**
     * The current state counts the project's completion, so a milestone in a completed project
     * reads as done. Reopening such a milestone also reopens the project unless all of the
     * milestone's tasks are complete. Example: milestone not marked, project complete, one task
     * open: the project is reopened and the milestone flag is set to false.
     */
    fun toggleMilestoneCompletion(milestoneID: String) {
        val milestone = getMilestone(milestoneID)
        if (milestone == null) return

        val currentCompletness = checkIfCompleted(milestone)
        if(currentCompletness){
            val project = getProject(milestone.projectID)
            if (project == null) return
            if(project.complete && !checkIfAllTasksCompleted(milestone)){
                setCompletenessForProject(project.id, false)
            }
        }

        setCompletenessForMilestone(milestoneID, !currentCompletness)
    }

    /**
     * Reopening a task also reopens its milestone and its project when they are marked complete;
     * completing a task never completes them. An unknown task or milestone does nothing.
     */
    fun toggleTaskCompletion(taskID: String) {
        val task = getTask(taskID)
        if (task == null) return

        val currentCompletness = checkIfCompleted(task)

        // check if milestone and project were closed
        val milestone = getMilestone(task.milestoneID)
        if (milestone == null) return

        if(currentCompletness){
            if(milestone.complete){
                setCompletenessForMilestone(milestone.id, false)
            }

            val project = getProject(milestone.projectID)
            if (project == null) return
            if(project.complete){
                setCompletenessForProject(project.id, false)
            }
        }

        setCompletenessForTask(taskID, !currentCompletness)
    }

    /**
     * True when the milestone is not already marked complete and it has at least one task, all of
     * them complete. A missing milestone is judged by its tasks alone.
     */
    fun toggleTaskCheckMilestoneComletness(milestoneID: String): Boolean {
        val milestone = getMilestone(milestoneID)
        if (milestone != null && milestone.complete) {
            // milestone is already completed
            return false
        }

        val tasks = getTasks(milestoneID)
        if (tasks.size == 0) {
            return false
        }

        tasks.forEach {
            if (!it.complete) {
                return false
            }
        }

        return true
    }

    /**
     * On the free plan, reports whether the given type is at its limit. Only projects whose role
     * is personal or admin are counted, and a null role counts as personal. The limit is reached
     * when the count equals or exceeds the Constants value, and two analytics events are then
     * sent. Premium always returns false, as do types not listed.
     */
    fun checkIfFreeLimitGoalsExceeded(type: PremiumLimitsType): Boolean {
        if ((AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM)) return false

        when(type){
            PremiumLimitsType.PROJECT -> {
                // projects limit
                val emptyProjectCount = getAllProjects().filter {
                    val projectRole = it.getProjectRole() ?: ProjectRole.PERSONAL

                    return@filter when (projectRole) {
                        ProjectRole.PERSONAL, ProjectRole.ADMIN -> true
                        else -> false
                    }
                }.size

                if(emptyProjectCount >= Constants.FREE_GOALS_LIMIT){
                    AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_limit_reach, "limit", "project")
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.project)

                    return true
                }
            }
            PremiumLimitsType.MILESTONE -> {
                // milestone limit - ALL milestones (project owner == user)
                val milestoneCount = run {
                    var res = 0
                    getAllProjects().filter {
                        val projectRole = it.getProjectRole() ?: ProjectRole.PERSONAL

                        return@filter when (projectRole) {
                            ProjectRole.PERSONAL, ProjectRole.ADMIN -> true
                            else -> false
                        }
                    }.forEach {
                        res += getMilestones(it.id).size
                    }
                    res
                }

                if(milestoneCount >= Constants.FREE_STAGES_LIMIT){
                    AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_limit_reach, "limit", "stages")
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.stage)

                    return true
                }
            }
            PremiumLimitsType.TASK -> {
                // task limit - ALL task (project owner == user)
                val taskCount = run {
                    var res = 0
                    getAllProjects().filter {
                        val projectRole = it.getProjectRole() ?: ProjectRole.PERSONAL

                        return@filter when (projectRole) {
                            ProjectRole.PERSONAL, ProjectRole.ADMIN -> true
                            else -> false
                        }
                    }.forEach {
                        getMilestones(it.id).forEach {
                            res += getTasks(it.id).size
                        }
                    }

                    res
                }

                if(taskCount >= Constants.FREE_TASKS_LIMIT){
                    AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_limit_reach, "limit", "task")
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.task)

                    return true
                }
            }
            else -> {}
        }


        // return
        return false
    }

    /**
     * Free-plan check for copying a project. All projects count regardless of role. Milestones are
     * counted as the total plus those of the source project, which the copy would add. An unknown
     * project makes the milestone count 0. No analytics events are sent.
     */
    fun checkFreeLimitForProjectDuplicate(projectID: String): Boolean {
        if ((AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM)) return false

        // projects limit
        if(getAllProjects().size >= Constants.FREE_GOALS_LIMIT) return true

        // milestones limit
        val milestoneCount = getProject(projectID)?.let { project ->
            getAllMilestones().size + getMilestones(project.id).size
        } ?: 0

        if(milestoneCount >= Constants.FREE_STAGES_LIMIT) return true

        // return
        return false
    }

    /**
     * Free-plan check for copying a milestone. It returns true when the total milestone count is
     * at the limit, or when all tasks plus the source milestone's tasks are above the task limit.
     * Either case sends the matching analytics events.
     */
    fun checkIfFreeLimitGoalsForDuplicateExceeded(milestoneID: String): Boolean {
        if ((AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM)) return false

        // milestone limit - ALL milestones
        val milestoneCount = getAllMilestones().size

        if(milestoneCount >= Constants.FREE_STAGES_LIMIT){
            AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_limit_reach, "limit", "stages")
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.stage)

            return true
        }

        // tasks limit
        val taskInMilestoneCount = getTasks(milestoneID).size
        val taskCount = getAllTasks().size + taskInMilestoneCount

        if(taskCount > Constants.FREE_TASKS_LIMIT){
            AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_limit_reach, "limit", "task")
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.task)

            return true
        }

        // return
        return false
    }

    /**
     * Counts app starts. Each call adds one while the stored build code is 164; any other stored
     * code resets the count to 1 and stores 164. Returns true on the 15th and 45th call, after
     * sending an analytics event. Every call counts, so the count only tracks starts when it is
     * called once per start.
     */
    fun isNeedsAdvertise(): Boolean {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = settings.edit()

        val lastVersion = settings.getInt(PREF_LAST_BUILD_CODE, 0)
        var countOfStarts = 1

        if (lastVersion == 164) {
            countOfStarts = (settings.getInt(PREF_START_COUNTER, 0)) + 1
        } else {
            editor.putInt(PREF_LAST_BUILD_CODE, 164)
        }

        editor.putInt(PREF_START_COUNTER, countOfStarts)

        editor.apply()

        val needsPayWall = countOfStarts == 15 || countOfStarts == 45

        if (needsPayWall) {
            AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_alert_feedback)
        }

        return needsPayWall
    }

    /**
     * Spreads the project's milestones, in index order, evenly over the project period. The step
     * is the period divided by the count, and milestone k gets the start plus k steps, so the last
     * lands on the end less the division remainder. A 10-day project with 4 milestones gets dates
     * at 2.5, 5, 7.5 and 10 days. An unknown project or one with no milestones is left alone.
     */
    fun transformMilsToDated(projectID: String){
        getProject(projectID)?.let { project ->
            // get "not dated" milestones
            val tmsl = getMilestonesIndexSorted(projectID)

            val milestonesCount = tmsl.size
            if(milestonesCount <= 0) return

            // calculate their dates by start end dates
            var startDateTime = project.startDate.time
            val periodDate: Long = (project.endDate.time - startDateTime)/milestonesCount

            tmsl.forEach { milestone ->
                startDateTime += periodDate
                val newTime = Date(startDateTime)
                setMilestoneDate(milestone.id, Date(startDateTime))
            }
        }
    }

    /**
     * Numbers milestones one, two, three ... steps in date order and switches their reminders off.
     * Each is saved through updateMilestone, which also refreshes its notifications.
     */
    fun transformMilsToNoDated(projectID: String){
        // calculate sort index for not dated milestones
        val updatedAt = Calendar.getInstance().time

        // all milestones
        val milestones = getMilestonesDateSorted(projectID)
        if(milestones.isEmpty()) return


        var SortIndexNotDated = 0
        milestones.forEach { item ->
            SortIndexNotDated += Constants.SORTING_STEP

            item.sortIndex = SortIndexNotDated
            item.notiEnabled = false
            item.updatedAt = updatedAt

            updateMilestone(item)
        }
    }

    /**
     * Defaults to false, so inactive projects are shown until the setting is stored.
     */
    fun isHideInactiveProjects(): Boolean {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getBoolean(PREF_IS_HIDE_INACTIVE_PROJECTS, false)
    }


    fun setHideInactiveProjects(value: Boolean) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(PREF_IS_HIDE_INACTIVE_PROJECTS, value)
        editor.apply()
    }

    /**
     * Defaults to true.
     */
    fun isAddCopyPrefix(): Boolean {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getBoolean(PREF_IS_ADD_COPY_PREFIX, true)
    }

    fun setAddCopyPrefix(value: Boolean) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(PREF_IS_ADD_COPY_PREFIX, value)
        editor.apply()
    }


    /**
     * Defaults to true.
     */
    fun isSound(): Boolean {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getBoolean(PREF_IS_SOUND, true)
    }

    fun setSound(value: Boolean) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(PREF_IS_SOUND, value)
        editor.apply()
    }

    /**
     * Stored as hour * 100 + minute: the default 1000 gives 10:00, and 905 gives 9:05.
     */
    fun getDefaultStartTime(): Time {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val value = settings.getInt(PREF_DEF_START_TIME, 1000)

        var hour = value / 100
        var min = value % 100
        return Time(hour, min)
    }

    /**
     * 9:05 is stored as 905, the inverse of getDefaultStartTime.
     */
    fun setDefaultStartTime(value: Time) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        val startTime = value.hour * 100 + value.minute
        editor.putInt(PREF_DEF_START_TIME, startTime)
        editor.apply()
    }

    /**
     * Same encoding as the start time; the default 1900 gives 19:00.
     */
    fun getDefaultEndTime(): Time {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val value = settings.getInt(PREF_DEF_END_TIME, 1900)

        var hour = value / 100
        var min = value % 100
        return Time(hour, min)
    }

    fun setDefaultEndTime(value: Time) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        val endTime = value.hour * 100 + value.minute
        editor.putInt(PREF_DEF_END_TIME, endTime)
        editor.apply()
    }

    /**
     * SYSTEM is the default handed to getEnum when nothing is stored.
     */
    fun getSelectedTheme(): SelectedThemeType {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return settings.getEnum<SelectedThemeType>(PREF_THEME_SELECTED, SelectedThemeType.SYSTEM)
    }

    fun setSelectedTheme(value: SelectedThemeType) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(PREF_THEME_SELECTED, value)
        editor.apply()
    }


    /**
     * PROGRESS is the default handed to getEnum when nothing is stored.
     */
    fun getStartScreen(): StartScreenType {
        val settings = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        var result = settings.getEnum(PREF_START_SCREEN, StartScreenType.PROGRESS)

        return result
    }

    fun setStartScreen(value: StartScreenType) {
        val editor = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(PREF_START_SCREEN, value)
        editor.apply()
    }

    // promocodes

    fun getPromoCounter(): Int {
        // Each promo value lives in its own preferences file, named after its key, apart from
        // PREFS_FILENAME; every one defaults to 0.
        val settings = context.getSharedPreferences(PREF_PROMO_COUNTER, Context.MODE_PRIVATE)
        return settings.getInt(PREF_PROMO_COUNTER, 0)
    }
    fun setPromoCounter(value: Int) {
        val editor = context.getSharedPreferences(PREF_PROMO_COUNTER, Context.MODE_PRIVATE).edit()
        editor.putInt(PREF_PROMO_COUNTER, value)
        editor.apply()
    }

    fun getPromoRepeatCount(): Int {
        val settings = context.getSharedPreferences(PREF_PROMO_REPEAT_COUNTER, Context.MODE_PRIVATE)
        return settings.getInt(PREF_PROMO_REPEAT_COUNTER, 0)
    }
    fun setPromoRepeatCount(value: Int) {
        val editor = context.getSharedPreferences(PREF_PROMO_REPEAT_COUNTER, Context.MODE_PRIVATE).edit()
        editor.putInt(PREF_PROMO_REPEAT_COUNTER, value)
        editor.apply()
    }

    fun getPromoRandomLimit(): Int {
        val settings = context.getSharedPreferences(PREF_PROMO_RANDOM_LIMIT, Context.MODE_PRIVATE)
        return settings.getInt(PREF_PROMO_RANDOM_LIMIT, 0)
    }
    fun setPromoRandomLimit(value: Int) {
        val editor = context.getSharedPreferences(PREF_PROMO_RANDOM_LIMIT, Context.MODE_PRIVATE).edit()
        editor.putInt(PREF_PROMO_RANDOM_LIMIT, value)
        editor.apply()
    }
}
