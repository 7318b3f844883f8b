/*
 * Callback that receives the selection item whose cell was tapped.
 */
package com.telletor.wingoplan.widgets.adapters

import com.telletor.wingoplan.widgets.models.ProjectSelectionItem

interface ProjectSelectorAdapterListener {
    fun onClickItem(item: ProjectSelectionItem)
}
