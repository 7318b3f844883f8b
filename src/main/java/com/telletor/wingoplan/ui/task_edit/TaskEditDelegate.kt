/*
 * Lets the task edit pages read the shared TaskEditState and write each field back to the activity
 * that holds it; description access is inherited from DescriptionEditDelegate.
 */
package com.telletor.wingoplan.ui.task_edit

import com.telletor.wingoplan.ui.tabbed_modal_container.DescriptionEditDelegate
import java.util.Date

interface TaskEditDelegate: DescriptionEditDelegate {
    fun getData(): TaskEditState
    fun setMilestone(milestoneID: String)
    fun setName(name: String)
    fun setImportance(importance: Int)
    fun setIsNotification(on: Boolean)
    fun setNotiDate(date: Date)
    fun setIsDateSet(isDateSet: Boolean)
    fun setIsTimeSet(isTimeSet: Boolean)
}
