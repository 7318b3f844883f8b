@file:JvmName("MilestoneLocalKt")

package com.telletor.wingoplan.data.db.models

import com.telletor.wingoplan.application.AppInstance

// A milestone whose project no longer exists counts as deleted.
fun MilestoneLocal.checkIsDeleted(): Boolean{
    return AppInstance.dataManager.getProject(projectID)?.let{
        // Returns from checkIsDeleted itself, so an existing project defers to the milestone's own
        // flag.
        return isDeleted
    } ?: return true
}

fun MilestoneLocal.getProject(): ProjectLocal?{
    return AppInstance.dataManager.getProject(projectID)
}
