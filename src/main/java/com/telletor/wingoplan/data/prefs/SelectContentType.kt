package com.telletor.wingoplan.data.prefs

/**
 * Tells a selector whether it lists projects or milestones.
 */
enum class SelectContentType {
    PROJECTS,
    MILESTONES
}
