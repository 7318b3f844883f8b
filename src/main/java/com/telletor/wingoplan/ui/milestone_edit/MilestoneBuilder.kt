/*
 * Holds the fields of one milestone while it is being created or edited, checks them against the
 * owning project, and writes the result through AppInstance.dataManager. All fields live in one
 * serializable MilestoneEditState, which the host saves to and restores from a Bundle so edits
 * survive recreation. Callers either load a stored milestone with setInitialData or set a project
 * id for a new one, change fields through the setters, and then call build(). build() validates
 * first and only then creates a milestone (blank id) or edits or moves an existing one. Creating
 * stores the new id back into the state.
 */
package com.telletor.wingoplan.ui.milestone_edit

import android.graphics.Color
import android.os.Bundle

import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.DataManager
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.change
import com.telletor.wingoplan.data.getDefaultEndTime
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal

import java.util.Calendar
import java.util.Date

class MilestoneBuilder {
    /**
     * Every getter and setter reads or writes this one object, and restoreState replaces it as a
     * whole.
     */
    private var state: MilestoneEditState = MilestoneEditState.empty()

    fun saveState(key: String, bundle: Bundle?) {
        bundle?.putSerializable(key, state)
    }

    fun restoreState(key: String, bundle: Bundle?) {
        state = bundle?.getSerializable(key) as MilestoneEditState
    }

    fun getProjectId(): String = this.state.projectID

    fun getMilestoneId(): String = this.state.milestoneID

    fun getName(): String = this.state.name

    /**
     * The stored date is kept even when isEndHard is false, so this getter and getETime hide it
     * then; after setEndDateTime(null, …), getEDate() returns null although state.date still holds
     * the old value.
     */
    fun getEDate(): Date? {
        return if (this.state.isEndHard) {
            this.state.date
        } else {
            null
        }
    }

    fun getETime(): Time? {
        return if (this.state.isEndHard) {
            this.state.date?.let { Time.from(it) }
        } else {
            null
        }
    }

    fun getColor(): Int = this.state.color

    fun getSortIndex(): Int = this.state.sortIndex

    fun isRemind(): Boolean = this.state.isRemind

    fun getNotifyDays(): Int = this.state.notifyDays

    fun getNotifyTime(): Date? = this.state.notifyTime

    fun getDescription(): String = this.state.description

    fun isEndHard(): Boolean = this.state.isEndHard

    /**
     * Copies a stored milestone into the state and turns its string color into an int via
     * Color.parseColor; the id copied here makes build() take the edit path.
     */
    fun setInitialData(milestone: MilestoneLocal) {
        this.state.name = milestone.name
        this.state.projectID = milestone.projectID
        this.state.milestoneID = milestone.id
        this.state.description = milestone.description
        this.state.isEndHard = milestone.isEndHard
        this.state.date = milestone.date
        this.state.color = colorToInt(milestone.color)
        this.state.isRemind = milestone.notiEnabled
        this.state.notifyDays = milestone.notiDays
        this.state.notifyTime = milestone.notiTime
        this.state.sortIndex = milestone.sortIndex
    }

    /**
     * The trimmed name is stored even when blank, so a later build() still rejects it; "  "
     * becomes "" and name_is_blank is returned.
     */
    fun setName(name: String): ValidationError? {
        this.state.name = name.trim()
        return if (this.state.name.isBlank()) {
            ValidationError.name_is_blank
        } else {
            null
        }
    }

    /**
     * With a date, the time part is set from eTime, or getDefaultEndTime() when eTime is null, and
     * the end becomes hard; with a null date only the flag is cleared and the previous date is
     * kept.
     */
    fun setEndDateTime(eDate: Date?, eTime: Time?) {
        if (eDate != null) {
            this.state.date = eDate.change(eTime ?: getDefaultEndTime())
            this.state.isEndHard = true
        } else {
            this.state.isEndHard = false
        }
    }

    /**
     * A blank id is rejected and the previous project id stays in place.
     */
    fun setProjectId(projectId: String): ValidationError? {
        return if (projectId.isBlank()) {
            ValidationError.project_is_blank
        } else {
            this.state.projectID = projectId
            return null
        }
    }

    fun setColor(color: Int) {
        this.state.color = color
    }

    fun setIsRemind(isRemind: Boolean) {
        this.state.isRemind = isRemind
    }

    fun setNotifyDays(notifyDays: Int) {
        this.state.notifyDays = notifyDays
    }

    fun setNotifyTime(notifyTime: Date) {
        this.state.notifyTime = notifyTime
    }

    fun setDescription(text: String) {
        this.state.description = text
    }

    fun build(): ValidationError? {
        return saveContent()
    }

    /**
     * Nothing is written when validation fails. A blank milestoneID means the milestone has not
     * been stored yet.
     */
    private fun saveContent(): ValidationError? {
        val validation = validationResult()
        if (validation == null) {
            if (this.state.milestoneID.isBlank()) {
                createMilestone()
            } else {
                editMilestone()
            }
        }
        return validation
    }

    /**
     * Without a hard end, the current moment is passed as the date, and
     * calculateMilestoneSortIndex receives a null date and 0 as the current index. The returned id
     * is stored so the host can report it after build().
     */
    private fun createMilestone() {
        val date = if (this.state.isEndHard) {
            this.state.date ?: Date()
        } else {
            Date()
        }

        val id = AppInstance.dataManager.createMilestone(
            projectID = this.state.projectID,
            name = this.state.name,
            date = date,
            color = colorToString(this.state.color),
            isReminderEnabled = this.state.isRemind,
            remindDays = this.state.notifyDays,
            remindTime = this.state.notifyTime,
            isSameProjectEndDate = false,
            description = this.state.description,
            isFavorite = false,
            isEndHard = this.state.isEndHard,
            sortIndex = AppInstance.dataManager.calculateMilestoneSortIndex(
                projectId = this.state.projectID,
                currentSortIndex = 0,
                milestoneDate = if (this.state.isEndHard) {
                    this.state.date
                } else {
                    null
                }
            )
        )

        this.state.milestoneID = id

        // Both branches send the same event and differ only in stage type: dated for a hard end,
        // no_dated otherwise.
        if (this.state.isEndHard) {
            AnalyticsManager.send(
                eventName = AnalyticsManager.WinGoEvent.stage_create_create,
                value = AnalyticsManager.StageType.dated
            )
        } else {
            AnalyticsManager.send(
                eventName = AnalyticsManager.WinGoEvent.stage_create_create,
                value = AnalyticsManager.StageType.no_dated
            )
        }
    }

    /**
     * If the stored milestone can no longer be found, nothing is written, yet build() still
     * returns null. Project ids are compared ignoring case; a different project sends the
     * milestone through moveMilestoneToAnotherProject, which is given no sort index.
     */
    private fun editMilestone() {
        val milestone = AppInstance.dataManager.getMilestone(this.state.milestoneID)
        if (milestone != null) {
            if (milestone.projectID.equals(this.state.projectID, true)) {
                innerEditMilestone(this.state)
            } else {
                val eDate = if (this.state.isEndHard) (this.state.date
                    ?: Date()) else Date()
                AppInstance.dataManager.moveMilestoneToAnotherProject(
                    newProjectID = this.state.projectID,
                    milestoneID = this.state.milestoneID,
                    name = this.state.name,
                    date = eDate,
                    color = colorToString(this.state.color),
                    isReminderEnabled = this.state.isRemind,
                    remindDays = this.state.notifyDays,
                    remindTime = this.state.notifyTime,
                    isEndHard = this.state.isEndHard,
                    description = this.state.description
                )
            }
        }
    }

    /**
     * Updates the milestone in place; the sort index is recalculated from the current one and the
     * end date, and a milestone without a hard end again falls back to the current moment.
     */
    private fun innerEditMilestone(state: MilestoneEditState) {
        val eDate = if (state.isEndHard) (state.date ?: Date()) else Date()
        AppInstance.dataManager.editMilestone(
            projectID = state.projectID,
            milestoneID = state.milestoneID,
            name = state.name,
            date = eDate,
            color = colorToString(state.color),
            isReminderEnabled = state.isRemind,
            remindDays = state.notifyDays,
            remindTime = state.notifyTime,
            isSameProjectEndDate = false,
            isEndHard = this.state.isEndHard,
            sortIndex = AppInstance.dataManager.calculateMilestoneSortIndex(
                projectId = this.state.projectID,
                currentSortIndex = this.state.sortIndex,
                milestoneDate = if (this.state.isEndHard) this.state.date else null
            ),
            description = state.description
        )
    }

    /**
     * Checks run in order and stop at the first failure: the project exists, the name is not
     * blank, the name has at most 256 characters, then the hard end is compared with the project's
     * bounds. An end before a hard project start is an error. An end before a soft start instead
     * moves the project start and saves it right here, even if the end check below then fails. An
     * end after a hard project end is an error, and a soft end is not checked.
     */
    private fun validationResult(): ValidationError? {
        val project = AppInstance.dataManager.getProject(this.state.projectID)
            ?: return ValidationError.project_isnot_exist
        if (this.state.name.isBlank()) {
            return ValidationError.name_is_blank
        }
        if (this.state.name.length > 256) {
            return ValidationError.name_to_long
        }
        if (getEDate() != null) {
            if (project.isStartHard) {
                if (getEDate()!!.compareTo(project.startDate) < 0) {
                    return ValidationError.date_incorrect_for_start
                }
            } else {
                if (getEDate()!!.compareTo(project.startDate) < 0) {
                    changeProjectStartDate(
                        project = project,
                        daysCount = -7,
                        date = getEDate()!!
                    )
                }
            }

            if (project.isEndHard) {
                if (getEDate()!!.compareTo(project.endDate) > 0) {
                    return ValidationError.date_incorrect_for_end
                }
            }
        }

        return null
    }

    /**
     * Sets the project start daysCount days away from date and saves the project. With -7, a
     * milestone ending on the 10th moves the start to the 3rd of that month, and Calendar rolls
     * into the previous month when needed.
     */
    private fun changeProjectStartDate(
        project: ProjectLocal,
        daysCount: Int,
        date: Date
    ) {
        val calendar = Calendar.getInstance() // Создание экземпляра
        calendar.time = date        // Установка переданной даты
        calendar.add(Calendar.DAY_OF_MONTH, daysCount) // Прибавление n дней
        val newDate = calendar.time            // Получение новой даты

        project.startDate = newDate
        AppInstance.dataManager.updateProject(project)
    }

    /**
     * Drops the first two hex digits, the alpha byte, of an opaque color: 0xFF336699 gives
     * "ff336699" and then "#336699".
     */
    private fun colorToString(color: Int): String {
        val hex = Integer.toHexString(color).substring(2)
        return "#$hex"
    }

    private fun colorToInt(color: String): Int {
        return Color.parseColor(color)
    }

    /**
     * Returned by the setters and by build(); the host maps each value to a message or a
     * confirmation dialog.
     */
    enum class ValidationError {
        project_is_blank,
        project_isnot_exist,
        name_is_blank,
        name_to_long,
        date_incorrect_for_start,
        date_incorrect_for_end
    }
}
