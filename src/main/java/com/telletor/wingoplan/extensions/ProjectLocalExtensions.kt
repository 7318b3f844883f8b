/*
 * Converts a local project to a ProjectRequest for the API and looks up its role and progress sort
 * position. getProgressSortIndex asks the data manager for this project's member record and
 * prefers that member's progress index over the project's own sortIndex.
 */
package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.project.ProjectRequest
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.models.ProjectRole

/**
 * Description is cut to 4000 characters and name to 256. Dates are sent as their time values.
 * isHidden is always sent as false.
 */
fun ProjectLocal.toRequest() =
    ProjectRequest(
        created = this.createdAt.time,

        description = this.description.take(4000),

        endDate = this.endDate.time,

        isActive = this.isActive,

        isStaged = this.isStaged,

        isDated = this.isDated,

        isDeleted = this.isDeleted,

        isDone = this.complete,

        isFail = this.isMarkedAsFailed,

        isHidden = false,

        isNotificationsEnabled = this.notificationsEnabled,

        isPinTop = this.pinTop,

        name = this.name.take(256),

        color = this.color,

        pinTopDate = this.pinTopAt.time,

        sid = this.id,

        sortIndex = this.sortIndex,

        startDate = this.startDate.time,

        timestamp = this.updatedAt.time,

        isStartHard = this.isStartHard,

        isEndHard = this.isEndHard,

        goalStart = this.goalStart,

        goalEnd = this.goalEnd,

        goalCurrent = this.goalCurrent,

        goalMeasure = this.goalMeasure
    )

/**
 * Translates the stored role value with ProjectRole.getByValue.
 */
fun ProjectLocal.getProjectRole() = ProjectRole.getByValue(role)

fun ProjectLocal.getProgressSortIndex(): Int {
    val member = AppInstance.dataManager.getMemberMe(this.id)
    // With a member whose progressIndex is 3 and a project sortIndex of 7, the result is 3; with
    // no member it is 7.
    return if (member != null) {
        // Each call prints the chosen source and value to standard output.
        println("from member $name: ${member.progressIndex}")
        member.progressIndex
    } else {
        println("from project $name: $sortIndex")
        sortIndex
    }
}
