/*
 * Callback that receives the project descriptor whose row was tapped.
 */
package com.telletor.wingoplan.widgets.adapters

import com.telletor.wingoplan.widgets.models.ProjectDescriptorItem

interface ProjectsDescriptorAdapterListener {
    fun onClickItem(item: ProjectDescriptorItem)
}
