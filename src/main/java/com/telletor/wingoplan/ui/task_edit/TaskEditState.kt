/*
 * Holds a mutable, serializable snapshot of a task being edited, which the activity keeps in its
 * instance-state bundle. empty() starts a new task under the given milestone with importance 5,
 * the current time as reminder date, and the reminder, date and time all unset.
 */
package com.telletor.wingoplan.ui.task_edit

import java.io.Serializable
import java.util.Date

data class TaskEditState(
    var taskID: String,
    var milestoneID: String,
    var name: String,
    var importance: Int,
    var description: String,
    var isNotification: Boolean,
    var notiDate: Date,
    var isDateSet: Boolean,
    var isTimeSet: Boolean
): Serializable {
    companion object {
        fun empty(milestoneID: String): TaskEditState {
            return TaskEditState(
                "",
                milestoneID,
                "",
                5,
                "",
                false,
                Date(),
                false,
                false
            )
        }
    }
}
