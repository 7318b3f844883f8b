package com.telletor.wingoplan.data.prefs

/**
 * Which of four tabs a tabbed container opens on.
 */
enum class TabbedContainerEnterTab {
    EDIT,
    DESCRIPTION,
    GOAL,
    COLLABORATION
}
