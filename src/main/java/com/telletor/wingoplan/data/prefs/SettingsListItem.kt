package com.telletor.wingoplan.data.prefs

/**
 * Twelve entries that can appear in the settings list, including help and share.
 */
enum class SettingsListItem {
    SETTINGS,
    NOTIFICATION,
    SUBSCRIPTION,
    RATE,
    FEEDBACK,
    SYNC,
    ABOUT,
    REGISTRATION,
    PASSWORD_RESET,
    SUNDRY,
    HELP,
    SHARE
}
