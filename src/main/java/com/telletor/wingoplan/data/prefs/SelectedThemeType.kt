package com.telletor.wingoplan.data.prefs

/**
 * Theme choice: follow the system, or force light or dark.
 */
enum class SelectedThemeType {
    SYSTEM,
    LIGHT,
    DARK
}
