package com.telletor.wingoplan.data.prefs

/**
 * Whether a tabbed container edits a project, milestone or task.
 */
enum class TabbedContainerContentType {
    PROJECT,
    MILESTONE,
    TASK
}
