package com.telletor.wingoplan.ui.main

import com.telletor.wingoplan.data.prefs.MainMenuPage

/**
 * Callbacks implemented by MainActivity to show a snackbar, open a project's milestone list, or
 * return to a menu page.
 */
interface MainActivityDelegate {
    fun showSnackbar(text: String)
    fun openProject(projectID: String, isFirstStart: Boolean, isExpanded: Boolean, expandList: String, completedProjectID: String, from: MainMenuPage)
    fun backToPage(page: MainMenuPage)
}
