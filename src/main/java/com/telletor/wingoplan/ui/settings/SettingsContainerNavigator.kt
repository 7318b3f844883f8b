/*
 * Lets a child settings page ask its container to go back.
 */
package com.telletor.wingoplan.ui.settings

interface SettingsContainerNavigator {
    fun onBack()
}
