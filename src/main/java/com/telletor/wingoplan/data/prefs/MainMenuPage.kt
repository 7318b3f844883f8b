/*
 * The five pages reachable from the main menu.
 */
package com.telletor.wingoplan.data.prefs

enum class MainMenuPage {
    TIMELINE,
    TIMER,
    FAVORITES,
    SETTINGS,
    PROJECT
}
