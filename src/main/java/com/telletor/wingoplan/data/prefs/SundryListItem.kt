package com.telletor.wingoplan.data.prefs

/**
 * Seven entries of the sundry settings list, from hiding inactive items to theme.
 */
enum class SundryListItem {
    ISHIDEINACTIVE,
    ISADDCOPY,
    STARTSCREEN,
    ISSOUND,
    DEFTIMES,
    NOTIFICATIONS,
    THEME
}
