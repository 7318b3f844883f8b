package com.telletor.wingoplan.data.prefs

/**
 * Three transformation choices between dated and undated milestone forms.
 */
enum class ProjectMilestoneTransformation {
    NONE,
    TODATE,
    TONODATE
}
