package com.telletor.wingoplan.data.prefs

/**
 * Two-state mode, NORMAL or EDIT, for the milestone list.
 */
enum class MilestoneListMode {
    NORMAL,
    EDIT
}
