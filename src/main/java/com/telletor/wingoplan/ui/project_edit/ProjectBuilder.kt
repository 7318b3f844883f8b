/*
 * Holds one editable project as a ProjectEditState, checks it and writes it to
 * AppInstance.dataManager. A screen either fills the state from a stored ProjectLocal through
 * setInitialData or starts from the empty state. It then changes the state through the setters and
 * calls build, which validates and then creates or edits the project. Start and end dates are kept
 * apart from their isStartHard and isEndHard flags, so a cleared date keeps its old value but the
 * getters hide it. saveState and restoreState carry the whole state across a Bundle, for example
 * over a configuration change.
 */
package com.telletor.wingoplan.ui.project_edit

import android.graphics.Color
import android.os.Bundle
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.change
import com.telletor.wingoplan.data.getDefaultEndTime
import com.telletor.wingoplan.data.getDefaultStartTime
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.ui.color_selector.ColorSelector
import java.util.Calendar
import java.util.Date

class ProjectBuilder {

    /**
     * Single source of truth for every getter, setter and save step; restoreState replaces the
     * whole object rather than merging into it.
     */
    private var state = ProjectEditState.empty()

    fun saveState(key: String, bundle: Bundle?) {
        bundle?.putSerializable(key, state)
    }

    fun restoreState(key: String, bundle: Bundle?) {
        // A null bundle, a missing key or a value of another type keeps the current state
        // unchanged.
        state = bundle?.getSerializable(key) as? ProjectEditState ?: state
    }

    fun getProjectId() = state.projectID

    fun getDescription() = state.description

    fun isStaged() = state.isStaged

    fun isActive() = state.isActive

    fun getName() = state.name

    fun getColor() = state.color

    /**
     * Returns null whenever the start is not hard, even if startDate still holds an old value;
     * validationResult relies on this to skip date checks for soft dates.
     */
    fun getSDate() = if (state.isStartHard) state.startDate else null

    fun getEDate() = if (state.isEndHard) state.endDate else null

    /**
     * The time part is derived from the stored start date, so it is null exactly when getSDate is
     * null.
     */
    fun getSTime() = if (state.isStartHard) state.startDate?.let { Time.from(it) } else null

    fun getETime() = if (state.isEndHard) state.endDate?.let { Time.from(it) } else null

    fun isStartHard() = state.isStartHard

    fun isEndHard() = state.isEndHard

    fun getGoalStart() = state.goalStart

    fun getGoalEnd() = state.goalEnd

    fun getGoalCurrent() = state.goalCurrent

    fun getGoalMeasure() = state.goalMeasure

    /**
     * Copies the stored project field by field into the current state. Color.parseColor throws
     * IllegalArgumentException if the stored colour string cannot be parsed.
     */
    fun setInitialData(project: ProjectLocal) {
        state.name = project.name
        state.color = colorToInt(project.color)
        state.projectID = project.id
        state.endDate = project.endDate
        state.startDate = project.startDate
        state.isDated = project.isDated
        state.isStaged = project.isStaged
        state.isActive = project.isActive
        state.description = project.description

        state.isStartHard = project.isStartHard
        state.isEndHard = project.isEndHard

        state.goalStart = project.goalStart
        state.goalEnd = project.goalEnd
        state.goalCurrent = project.goalCurrent
        state.goalMeasure = project.goalMeasure
    }

    fun setName(name: String): ValidationError? {
        // The trimmed value is what gets stored, so "  Trip  " is kept as "Trip" and a name of
        // only spaces counts as blank.
        val fix = name.trim()
        state.name = fix
        return if (fix.isBlank()) return ValidationError.name_is_blank else null
    }

    fun setColor(color: Int): ValidationError? {
        state.color = color
        return null
    }

    fun setDates(
            sDate: Date?,
            sTime: Time?,
            eDate: Date?,
            eTime: Time?
    ): ValidationError? {
        // Both dates given: each is combined with its time, or with the default start or end time
        // when the time is null. The pair is rejected only if start is strictly after end, and on
        // that error the state is left untouched. Equal instants pass here but are still rejected
        // by validationResult during build.
        if (sDate != null && eDate != null) {
            val correctStart = sDate.change(sTime ?: getDefaultStartTime())
            val correctEnd = eDate.change(eTime ?: getDefaultEndTime())
            if (correctStart.after(correctEnd)) return ValidationError.dates_range_incorrect else {
                state.startDate = correctStart
                state.endDate = correctEnd
                state.isStartHard = true
                state.isEndHard = true

                return null

            }
        } else {
            // At least one date is missing, so each side is set on its own with no range check. A
            // missing side only clears its hard flag and leaves the previous date value in state.
            if (sDate != null) {
                state.startDate = sDate.change(sTime ?: getDefaultStartTime())
                state.isStartHard = true

            } else {
                state.isStartHard = false
            }
            if (eDate != null) {
                state.endDate = eDate.change(eTime ?: getDefaultEndTime())
                state.isEndHard = true
            } else {
                state.isEndHard = false
            }
            return null
        }

    }

    /**
     * Same single-side logic as in setDates with no ordering check, so a start after the end is
     * only caught at build.
     */
    fun setStartDateTime(sDate: Date?, sTime: Time?) {
        if (sDate != null) {
            state.startDate = sDate.change(sTime ?: getDefaultStartTime())
            state.isStartHard = true
        } else {
            state.isStartHard = false
        }
    }

    fun setEndDateTime(eDate: Date?, eTime: Time?) {
        if (eDate != null) {
            state.endDate = eDate.change(eTime ?: getDefaultEndTime())
            state.isEndHard = true
        } else {
            state.isEndHard = false
        }
    }

    fun setIsStaged(isStaged: Boolean): ValidationError? {
        state.isStaged = isStaged
        return null
    }

    fun setIsActive(isActive: Boolean): ValidationError? {
        state.isActive = isActive
        return null
    }

    fun setDescription(description: String): ValidationError? {
        state.description = description
        return null
    }

    fun setGoalStart(goalStart: Float): ValidationError? {
        state.goalStart = goalStart
        return null
    }

    fun setGoalEnd(goalEnd: Float): ValidationError? {
        state.goalEnd = goalEnd
        return null
    }

    fun setGoalCurrent(goalCurrent: Float): ValidationError? {
        state.goalCurrent = goalCurrent
        return null
    }

    fun setGoalMeasure(goalMeasure: String): ValidationError? {
        state.goalMeasure = goalMeasure
        return null
    }

    fun build(): ValidationError? = saveContent()

    /**
     * Save changed state to db
     * @return error if data were not be saved
     * **/
    private fun saveContent(): ValidationError? {
        // Validation runs before any write, so on any error nothing reaches the data manager and
        // the error is returned to the caller.
        val validationResult = validationResult()
        if (validationResult == null) {
            // A blank ID marks a new project; createProject stores the generated ID back into
            // state, so a second build on the same builder goes through editProject.
            if (state.projectID.isBlank()) {
                createProject()
            } else {
                editProject()
            }
        }
        return validationResult
    }

    /**
     * Calendar.add carries the overflow, so 23:59:59 plus one second rolls into the next day.
     */
    private fun addSeconds(date: Date, count: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.SECOND, count)
        return c.time
    }

    private fun createProject() {

        // A soft start is stored as the current moment and a soft end as one second later, for
        // example 12:00:00 and 12:00:01, so the database always gets concrete dates.
        val sdate = if (state.isStartHard) state.startDate ?: Date()
        else Date()

        val edate = if (state.isEndHard) state.endDate ?: addSeconds(Date(), 1)
        else addSeconds(Date(), 1)

        val des = state.description

        state.projectID = AppInstance.dataManager.createProject(
                name = state.name,
                startDate = sdate,
                endDate = edate,
                isActive = state.isActive,
                isPinTop = state.isPinTop,
                isStaged = state.isStaged,
                isDated = state.isDated,
                description = des,

                isStartHard = state.isStartHard,
                isEndHard = state.isEndHard,

                goalMeasure = state.goalMeasure,
                goalCurrent = state.goalCurrent,
                goalStart = state.goalStart,
                goalEnd = state.goalEnd,
                color = colorToString(state.color)
        )

        // A project without stages gets one default milestone that ends on the project end date.
        // Its name comes from the default stage string, or is empty when no context is available.
        if (!state.isStaged) {
            // Only hour and minute are set on the current moment, so the date is today and the
            // seconds and milliseconds stay as they were when this ran.
            val defaultTime = Calendar.getInstance().apply {
                this.set(Calendar.HOUR_OF_DAY, 10)
                this.set(Calendar.MINUTE, 0)
            }
            // substring(2) drops the first two hex digits, the alpha byte of an opaque colour, for
            // example "ff3366cc" becomes "#3366cc".
            val color = Integer.toHexString(ColorSelector.randomColor())
            val colorReal = "#" + color.substring(2)

            AppInstance.dataManager.createMilestone(
                    state.projectID,
                    AppInstance.context()?.getString(R.string.stage_edit_default_name) ?: "",
                    edate,
                    colorReal,
                    false,
                    1,
                    defaultTime.time,
                    true,
                    "",
                    false,
                    false,
                    Constants.SORTING_STEP
            )
        }
        // Any exception from analytics is swallowed, so a failed report does not affect the
        // already created project; only new projects are reported.
        try {
            sendAnalyticsData(state.isStaged, state.isStartHard, state.isEndHard)
        } catch (ex: Exception) {
        }
    }

    private fun editProject() {
        // If no project with this ID is found, nothing is written, yet build still returns null.
        AppInstance.dataManager.getProject(state.projectID)?.let {

            //logic of hard/no dates project
            val sdate =
                    if (state.isStartHard) state.startDate ?: Date()
                    else Date()

            val edate =
                    if (state.isEndHard) state.endDate ?: addSeconds(Date(), 1)
                    else addSeconds(Date(), 1)

            val des = state.description

            AppInstance.dataManager.editProjectFromDialog(
                    projectID = state.projectID,
                    name = state.name,
                    startDate = sdate,
                    endDate = edate,
                    isActive = state.isActive,
                    isPinTop = state.isPinTop,
                    isStaged = state.isStaged,
                    isDated = state.isDated,
                    isStartHard = state.isStartHard,
                    isEndHard = state.isEndHard,
                    color = colorToString(state.color),
                    goalStart = state.goalStart,
                    goalEnd = state.goalEnd,
                    goalCurrent = state.goalCurrent,
                    goalMeasure = state.goalMeasure,
                    description = des
            )

            //create default milestone if stages disabled
            val milestones = AppInstance.dataManager.getMilestones(state.projectID)
            // When stages are off, an edited project must end up with a milestone: one is created
            // if none exist, otherwise the first existing one is updated.
            if (!state.isStaged) {
                if (milestones.isEmpty()) {
                    val defaultTime = Calendar.getInstance().apply {
                        this.set(Calendar.HOUR_OF_DAY, 10)
                        this.set(Calendar.MINUTE, 0)
                    }
                    val color = Integer.toHexString(ColorSelector.randomColor())
                    val colorReal = "#" + color.substring(2)

                    AppInstance.dataManager.createMilestone(
                            state.projectID,
                            AppInstance.context()?.getString(R.string.stage_edit_default_name) ?: "",
                            edate,
                            colorReal,
                            false,
                            1,
                            defaultTime.time, true, "", false, false, Constants.SORTING_STEP
                    )
                } else {
                    // Only the first milestone returned by getMilestones is changed; its end is
                    // made soft and written back through updateMilestone.
                    milestones[0].apply {
                        this.isEndHard = false
                    }.also {
                        AppInstance.dataManager.updateMilestone(it)
                    }
                }
            }
        }
    }


    /**
     * The first matching branch wins. Staged with both dates hard is "full", and unstaged with
     * neither hard is "simple". Otherwise start takes precedence over end: unstaged with both hard
     * reports start_nostage. A staged project with neither date hard matches no inner case and
     * sends nothing.
     */
    private fun sendAnalyticsData(isStaged: Boolean, isDatedStart: Boolean, isDatedEnd: Boolean) {

        when {
            isStaged && isDatedStart && isDatedEnd -> {
                AnalyticsManager.send(
                        AnalyticsManager.WinGoEvent.create_project,
                        AnalyticsManager.ProjectType.full
                )
            }
            !isStaged && !isDatedStart && !isDatedEnd -> {
                AnalyticsManager.send(
                        AnalyticsManager.WinGoEvent.create_project,
                        AnalyticsManager.ProjectType.simple
                )
            }

            isStaged -> {
                when {
                    isDatedStart -> {
                        AnalyticsManager.send(
                                AnalyticsManager.WinGoEvent.create_project,
                                AnalyticsManager.ProjectType.start_stage
                        )

                    }
                    isDatedEnd -> {
                        AnalyticsManager.send(
                                AnalyticsManager.WinGoEvent.create_project,
                                AnalyticsManager.ProjectType.end_stage
                        )
                    }
                }
            }
            !isStaged -> {
                when {
                    isDatedStart -> {
                        AnalyticsManager.send(
                                AnalyticsManager.WinGoEvent.create_project,
                                AnalyticsManager.ProjectType.start_nostage
                        )
                    }
                    isDatedEnd -> {
                        AnalyticsManager.send(
                                AnalyticsManager.WinGoEvent.create_project,
                                AnalyticsManager.ProjectType.end_nostage
                        )
                    }
                }
            }
        }

    }

    /**
     * Checks run in a fixed order and the first failure is returned: blank name, name over 256
     * characters, end before start, end equal to start. After those, a new project passes. An
     * existing project then has its hard end, and then its hard start, checked through the data
     * manager, so when both fail the end error is reported.
     */
    private fun validationResult(): ValidationError? {
        return if (state.name.isBlank()) {
            ValidationError.name_is_blank
        } else if (state.name.length > 256) {
            ValidationError.name_to_long
        } else if (getEDate() != null && getSDate() != null && state.endDate!! < state.startDate!!) {
            ValidationError.dates_range_incorrect
        } else if (getEDate() != null && getSDate() != null && state.endDate!! == state.startDate!!) {
            ValidationError.dates_range_incorrect
        } else if (state.projectID.isBlank()) {
            null
        } else if (getEDate() != null && !(AppInstance.dataManager.isEndValid(state.projectID, state.endDate!!))) {
            ValidationError.stages_date_end_incorrect
        } else if (getSDate() != null && !(AppInstance.dataManager.isStartValid(state.projectID, state.startDate!!))) {
            ValidationError.stages_date_start_incorrect

        } else {
            null
        }
    }

    /**
     * Results returned by the setters and by build; null always means success.
     */
    enum class ValidationError {
        name_is_blank,
        name_to_long,
        dates_range_incorrect,
        stages_dates_incorrect,
        stages_date_start_incorrect,
        stages_date_end_incorrect,
    }

    /**
     * Integer.toHexString of an opaque ARGB int yields eight digits, and the first two, the alpha,
     * are dropped: 0xFF112233 gives "ff112233", which becomes "#112233".
     */
    private fun colorToString(color: Int): String {
        val temp = Integer.toHexString(color)
        return "#" + temp.substring(2)
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException on text it cannot parse.
     */
    private fun colorToInt(color: String): Int = Color.parseColor(color)
}
