/*
 * Callbacks that the modal container forwards its Cancel and Done buttons to.
 */
package com.telletor.wingoplan.ui.modal_container

interface ModalContainerContent {
    fun onClickCancel()
    fun onClickDone(): String?
}
