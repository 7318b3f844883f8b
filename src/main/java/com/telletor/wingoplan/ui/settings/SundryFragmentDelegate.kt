/*
 * Lets the app-settings list ask its fragment to open the subscription screen.
 */
package com.telletor.wingoplan.ui.settings

interface SundryFragmentDelegate {
    fun onShowPremiumDialog()
}
