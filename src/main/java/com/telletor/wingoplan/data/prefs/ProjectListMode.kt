package com.telletor.wingoplan.data.prefs

/**
 * Selects whether projects are listed as a timeline or timer.
 */
enum class ProjectListMode {
    TIMELINE,
    TIMER
}
