/*
 * Lets welcome pages read the next-button title and advance onboarding.
 */
package com.telletor.wingoplan.ui.welcome

interface WelcomeActivityDelegate {
    fun getNextButtonTitle(): String
    fun doNext()
}
