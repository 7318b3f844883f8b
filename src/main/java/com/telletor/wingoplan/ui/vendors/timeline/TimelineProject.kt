/*
 * Holds a project's dates, progress and timeline shapes. It turns today's date into a fraction of
 * the start-to-finish span, which the drawer uses to place the runner and pick its colour.
 */
package com.telletor.wingoplan.ui.vendors.timeline

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

data class TimelineProject(
    val startDate: Date,
    val finishDate: Date,
    val isCompleted: Boolean,
    val lastDatePosition: Float?,
    val totalProgress: Float,
    val isEndHard: Boolean,
    val isDated: Boolean,
    val timeline: List<TimelineShape>
) {

    fun todayProgressPosition(): Float {
        return when {
            // Elapsed time, floored at 0, is divided by the total span and capped at 1. With a
            // start on day 0, a finish on day 10 and today on day 4, the result is 0.4.
            isEndHard -> (min(max((Calendar.getInstance().time.time - startDate.time).toFloat(), 0f) / (finishDate.time - startDate.time).toFloat(), 1f))
            lastDatePosition != null -> {
                val todayPosition = min(max((Calendar.getInstance().time.time - startDate.time).toFloat(), 0f) / (finishDate.time - startDate.time).toFloat(), 1f)
                val todayProgressPosition = min(todayPosition, lastDatePosition)
                // In this branch a full value of 1 is returned as 0.9999 instead.
                if (todayProgressPosition == 1f) return 0.9999f
                else todayProgressPosition
            }
            else -> 1f
        }
    }

    /**
     * Green when the project is completed, when today is before the start, or when today's
     * position is behind totalProgress; for example, 0.4 < 0.5 gives green.
     */
    fun checkIfSuccess(): Boolean {
        // means green
        return if (isCompleted) true
        else {
            // means green
            TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().time.time - startDate.time) < 0 || todayProgressPosition() < totalProgress
        }
    }

}
