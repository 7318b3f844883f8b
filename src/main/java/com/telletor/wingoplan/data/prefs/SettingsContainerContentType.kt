package com.telletor.wingoplan.data.prefs

/**
 * Ten screens a settings container can show, from the list itself to login and reset.
 */
enum class SettingsContainerContentType {
    SETTINGS_LIST,
    NOTIFICATIONS,
    SUBSCRIPTION,
    RATE,
    FEEDBACK,
    ABOUT,
    LOGIN,
    REGISTRATION,
    PASSWORD_RESET,
    SUNDRY
}
