/*
 * Calls a tabbed container offers its pages: content ID, create mode, reporting created content,
 * finishing, and the done button title.
 */
package com.telletor.wingoplan.ui.tabbed_modal_container

import com.telletor.wingoplan.data.prefs.TabbedContainerContentType

interface TabbedModalContainerDelegate {
    fun currentContentID(): String
    fun isOpenForCreate(): Boolean

    fun contentCreated(contentID: String, contentType: TabbedContainerContentType)
    fun goToStage()
    fun setDoneButtonTitle(title: String)
}
