package com.telletor.wingoplan.data.prefs

/**
 * Seven cell layouts that a settings list row can use.
 */
enum class SettingsCellType {
    NOTIFICATION,
    SUBSCRIPTION,
    SYNC,
    COMMON,
    SWITCH,
    SPINNER,
    DEFTIMES
}
