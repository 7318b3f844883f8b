package com.telletor.wingoplan.data.prefs

/**
 * Two-state mode, NORMAL or EDIT, for the project list.
 */
enum class ProjectEditListMode {
    NORMAL,
    EDIT
}
