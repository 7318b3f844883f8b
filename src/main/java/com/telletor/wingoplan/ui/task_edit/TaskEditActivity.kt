/*
 * Hosts the create/edit screen for a single task inside a bottom tabbed modal container.
 * onDataInitialization builds one TaskEditState in one of three ways: blank for a new task, copied
 * from the stored task, or restored from the saved bundle. The tab pages then read and write that
 * state through the TaskEditDelegate methods. saveContent validates it and then creates the task,
 * edits it in place, or moves it to another milestone. It then returns the milestone IDs in the
 * result intent, refreshes widgets and finishes. taskData must be initialized before any delegate
 * call or save.
 */
package com.telletor.wingoplan.ui.task_edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.updateAllWidgets
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.ui.tabbed_modal_container.BottomTabbedModalContainerActivity
import java.util.Date

class TaskEditActivity: BottomTabbedModalContainerActivity(), TaskEditDelegate {

    /**
     * Bundle key under which taskData is stored across recreation.
     */
    private val TASK_DATA_STATE = "TASK_DATA_STATE"
    /**
     * Accessing it before onDataInitialization assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskData: TaskEditState
    /**
     * saveContent uses this text when it is non-blank; otherwise it uses taskData.description.
     */
    private var descriptionTextBuffer: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Works because TaskEditState is Serializable, so unsaved edits survive activity
        // recreation.
        outState.putSerializable(TASK_DATA_STATE, taskData)
    }

    override fun onCreateViewPagerAdapter(): FragmentStateAdapter {
        return TaskViewPagerAdapter(this, parentID, contentID)
    }

    override fun getEditContentTitle() = resources.getString(R.string.containers_title_task)

    override fun onDataInitialization(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so state comes from storage or is blank; otherwise
        // the saved snapshot is reused.
        if (savedInstanceState == null) {
            if (contentID.isEmpty()) taskData = TaskEditState.empty(parentID)
            else {
                val task = AppInstance.dataManager.getTask(contentID)
                // An ID with no stored task falls back to a blank state under parentID, which
                // makes saving create a new task. When a task is copied, isDateSet and isTimeSet
                // both take task.isNotification.
                if (task == null) taskData = TaskEditState.empty(parentID)
                else taskData = TaskEditState(
                    task.id,
                    task.milestoneID,
                    task.name,
                    task.weight,
                    task.description,
                    task.isNotification,
                    task.notiDate,
                    task.isNotification,
                    task.isNotification
                )
            }
        } else taskData = savedInstanceState.getSerializable(TASK_DATA_STATE) as TaskEditState

        // An empty taskID marks creation, so the button reads Create; otherwise it reads Save.
        if (taskData.taskID.isEmpty()) {
            val doneButtonTitle = resources.getString(R.string.common_button_title_create)
            setDoneButtonTitle(doneButtonTitle)
        } else {
            val doneButtonTitle = resources.getString(R.string.common_button_title_save)
            setDoneButtonTitle(doneButtonTitle)
        }
    }

    override fun saveContent() {
        // An empty string means every check passed; otherwise it is the message to show.
        val error = validationResult()

        if (error.isBlank()) {
            val descr = if (descriptionTextBuffer.isBlank()) taskData.description else descriptionTextBuffer
            var isMoved = false
            var oldMilestoneID = ""

            // A blank ID means creation. The new ID is written to contentID and taskData.taskID,
            // so a later save edits this task rather than creating another.
            if (taskData.taskID.isBlank()) {
                contentID = AppInstance.dataManager.createTask(
                    taskData.milestoneID,
                    taskData.name,
                    taskData.importance,
                    descr,
                    taskData.isNotification,
                    taskData.notiDate
                )
                taskData.taskID = contentID
                AnalyticsManager.send(AnalyticsManager.WinGoEvent.task_create_create)
            } else {
                val task = AppInstance.dataManager.getTask(taskData.taskID)
                // If the stored task has vanished, nothing is written, but the screen still
                // returns RESULT_OK below.
                if (task != null) {
                    // The milestone IDs are compared ignoring case. A match edits in place; a
                    // difference moves the task and records its old milestone for the caller.
                    if (task.milestoneID.equals(taskData.milestoneID, ignoreCase = true))
                        editTask(taskData, task, descr)
                    else {
                        isMoved = true
                        oldMilestoneID = task.milestoneID

                        AppInstance.dataManager.moveTaskToMilestone(
                            taskData.milestoneID,
                            task.milestoneID,
                            taskData.taskID,
                            taskData.name,
                            taskData.importance,
                            taskData.description,
                            taskData.isNotification,
                            taskData.notiDate
                        )
                    }

                }
            }

            // itemID is the task's current milestone. oldMilestoneID stays empty unless a move
            // happened, and isMoved tells the caller which milestones to refresh.
            val result = Intent()
            result.putExtra("itemID", taskData.milestoneID)
            result.putExtra("isMoved", isMoved)
            result.putExtra("oldMilestoneID", oldMilestoneID)
            setResult(Activity.RESULT_OK, result)
            updateAllWidgets(this)
            finish()
        } else showValidationError(error)
    }

    private fun editTask(taskData: TaskEditState, task: TaskLocal?, descr: String) {
        // Flags the weight change for the data layer; for example, stored weight 5 and edited
        // importance 7 give true, and a null task also counts as changed.
        val isImportanceChanged = task == null || task.weight != taskData.importance
        AppInstance.dataManager.editTask(
            taskData.milestoneID,
            taskData.taskID,
            taskData.name,
            taskData.importance,
            isImportanceChanged,
            descr,
            taskData.isNotification,
            taskData.notiDate
        )
    }

    /**
     * Returns the live object, so pages that mutate it change what saveContent writes.
     */
    override fun getData(): TaskEditState {
        return taskData
    }

    override fun setMilestone(milestoneID: String) {
        this.taskData.milestoneID = milestoneID
    }

    override fun setName(name: String) {
        this.taskData.name = name
    }

    override fun setImportance(importance: Int) {
        this.taskData.importance = importance
    }

    override fun setIsNotification(on: Boolean) {
        this.taskData.isNotification = on
    }

    override fun setNotiDate(date: Date) {
        this.taskData.notiDate = date
    }

    override fun setIsDateSet(isDateSet: Boolean) {
        this.taskData.isDateSet = isDateSet
    }

    override fun setIsTimeSet(isTimeSet: Boolean) {
        this.taskData.isTimeSet = isTimeSet
    }

    override fun setDescription(desc: String) {
        this.taskData.description = desc
    }

    override fun getDescription(): String {
        return taskData.description
    }

    override fun isShowTitleOnTab(): Boolean {
        return false
    }

    override fun onPageChanged(position: Int) {

    }

    /**
     * Checks run in order and the first failure's message wins. For example, a 257-character name
     * fails the 256 limit even when the reminder is also invalid.
     */
    private fun validationResult(): String {
        if (taskData.milestoneID.isBlank())
            return resources.getString(R.string.task_edit_error_message_empty_stage)

        if (taskData.name.isBlank())
            return resources.getString(R.string.task_edit_error_message_empty_name)

        if (taskData.name.length > 256)
            return resources.getString(R.string.task_edit_error_message_long_name)

        if (taskData.isNotification) {
            // An enabled reminder needs both a date and a time chosen before its moment is
            // checked.
            if (!taskData.isDateSet || !taskData.isTimeSet)
                return resources.getString(R.string.task_edit_reminder_datetime_empty)

            val now = Date()
            // Compared with the clock at save time, so a reminder that was valid when picked fails
            // once its moment has passed.
            if (taskData.notiDate < now)
                return resources.getString(R.string.task_edit_reminder_incorrect_date)
        }

        return ""
    }
}
