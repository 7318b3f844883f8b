/*
 * Serializable snapshot of every editable project field, so it can be carried in a Bundle or
 * Intent. Alongside dates and goal values it holds flags the delegate does not expose, such as
 * hard start and end, dated and pinned.
 */
package com.telletor.wingoplan.ui.project_edit

import com.telletor.wingoplan.ui.color_selector.ColorSelector
import java.io.Serializable
import java.util.Date

data class ProjectEditState(

    var projectID: String,
    var name: String,
    var color: Int,

    var startDate: Date?,
    var endDate: Date?,
    var isStartHard: Boolean = false,
    var isEndHard: Boolean = false,
    var isStaged: Boolean = true,
    var isDated: Boolean = true,

    var isActive: Boolean,
    var isPinTop: Boolean = false,

    var description: String,

    var goalStart: Float,
    var goalEnd: Float,
    var goalCurrent: Float,
    var goalMeasure: String

) : Serializable {
    companion object {
        /**
         * Defaults for a new project: blank id and name, a random color, no dates, staged, dated
         * and active but not pinned, an empty description and a zeroed goal with no measure.
         */
        fun empty(): ProjectEditState {
            return ProjectEditState(
                "",
                "",
                ColorSelector.randomColor(),
                null,
                null,
                false, false, true, true,
                true, false,
                "",
                0f, 0f, 0f, ""
            )
        }
    }
}
