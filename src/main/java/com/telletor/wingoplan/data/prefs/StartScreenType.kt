package com.telletor.wingoplan.data.prefs

/**
 * Three views the app can open on at start.
 */
enum class StartScreenType {
    PROGRESS,
    DEADLINE,
    ACTUAL
}
