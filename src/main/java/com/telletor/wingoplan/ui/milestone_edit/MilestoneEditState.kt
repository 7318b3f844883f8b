/*
 * Holds every editable field of one milestone in a mutable, Serializable data class, so the whole
 * form can be passed, copied and compared as one value. The companion builds a blank starting
 * state for a new milestone. A null date means no date has been picked yet.
 */
package com.telletor.wingoplan.ui.milestone_edit

import com.telletor.wingoplan.ui.color_selector.ColorSelector

import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class MilestoneEditState(
    var milestoneID: String,
    var projectID: String,
    var name: String,
    var date: Date?,
    var isEndHard: Boolean = false,
    var color: Int,
    var isRemind: Boolean,
    var notifyDays: Int,
    var notifyTime: Date,
    var isSameAsProjectEnd: Boolean,
    var sortIndex: Int,
    var description: String
): Serializable {

    companion object {
        /**
         * Blank IDs and name, no date, a random color, reminders on with notifyDays 1, and a
         * notify time of 10:00 today, with seconds and milliseconds left from the current clock.
         */
        fun empty(): MilestoneEditState {
            return MilestoneEditState(
                    milestoneID = "",
                    projectID = "",
                    name = "",
                    date = null,
                    isEndHard = false,
                    color = ColorSelector.randomColor(),
                    isRemind = true,
                    notifyDays = 1,
                    notifyTime = Calendar.getInstance()
                            .apply {
                                set(Calendar.HOUR_OF_DAY, 10)
                                set(Calendar.MINUTE, 0)
                            }
                            .time,
                    isSameAsProjectEnd = false,
                    sortIndex = 0,
                description = ""
            )
        }
    }

}
