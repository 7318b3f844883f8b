/*
 * Extends the container delegate with reading and replacing description text.
 */
package com.telletor.wingoplan.ui.tabbed_modal_container

interface DescriptionEditDelegate: TabbedModalContainerDelegate {
    fun getDescription(): String
    fun setDescription(desc: String)
}
