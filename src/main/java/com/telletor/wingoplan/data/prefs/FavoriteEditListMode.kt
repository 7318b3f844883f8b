/*
 * Two-state mode, NORMAL or EDIT, for the favorites list.
 */
package com.telletor.wingoplan.data.prefs

enum class FavoriteEditListMode {
    NORMAL,
    EDIT
}
