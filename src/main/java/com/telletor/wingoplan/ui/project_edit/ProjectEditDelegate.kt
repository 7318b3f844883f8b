/*
 * Contract through which tab fragments read and change the project being edited, answered by the
 * hosting activity from its builder. Setters for fields with rules return a
 * ProjectBuilder.ValidationError, or null, so a tab can react at once. Color, date and time
 * setters return nothing and are only checked when the whole project is built.
 */
package com.telletor.wingoplan.ui.project_edit

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.ui.tabbed_modal_container.DescriptionEditDelegate
import java.util.Date

interface ProjectEditDelegate: DescriptionEditDelegate {

    fun getProjectId(): String

    fun getName(): String
    fun setName(name: String): ProjectBuilder.ValidationError?

    fun getStartDate(): Date?
    fun getEndDate(): Date?
    fun getStartTime(): Time?
    fun getEndTime(): Time?

    fun getIsStaged(): Boolean
    fun setIsStaged(isStaged: Boolean): ProjectBuilder.ValidationError?
    fun setStartDateTime(sDate: Date?, sTime: Time?)
    /**
     * Start and end are each set as a date-and-time pair, and either part may be null.
     */
    fun setEndDateTime(eDate: Date?, eTime: Time?)

    fun getIsActive(): Boolean
    fun setIsActive(isActive: Boolean): ProjectBuilder.ValidationError?


    fun getColor(): Int
    fun setColor(color: Int)

    fun getGoalStart(): Float
    fun getGoalEnd(): Float
    fun getGoalCurrent(): Float
    fun getGoalMeasure(): String

    fun setGoalStart(start: Float): ProjectBuilder.ValidationError?
    fun setGoalEnd(end: Float): ProjectBuilder.ValidationError?
    fun setGoalCurrent(current: Float): ProjectBuilder.ValidationError?
    fun setGoalMeasure(measure: String): ProjectBuilder.ValidationError?

    fun leaveProject(projectId: String)
}
