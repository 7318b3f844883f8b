/*
 * Extensions that look up a task's milestone, then that milestone's project, through
 * AppInstance.dataManager; if either lookup returns null, the task counts as deleted and yields no
 * pair.
 */
package com.telletor.wingoplan.data.db.models

import com.telletor.wingoplan.application.AppInstance

fun TaskLocal.checkIsDeleted(): Boolean {
    AppInstance.dataManager.getMilestone(this.milestoneID)?.let { milestone ->
        AppInstance.dataManager.getProject(milestone.projectID)?.let {
            return this.isDeleted
        }
    }
    // Reached when the milestone or project is missing, so orphaned tasks read as deleted whatever
    // their own flag says.
    return true
}

fun TaskLocal.getProjectAndMilestone(): Pair<ProjectLocal, MilestoneLocal>? {
    AppInstance.dataManager.getMilestone(milestoneID)?.let { m ->
        AppInstance.dataManager.getProject(m.projectID)?.let { p ->
            return Pair(p, m)
        }
    }
    return null
}
