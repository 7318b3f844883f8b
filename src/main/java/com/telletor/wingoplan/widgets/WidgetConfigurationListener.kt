/*
 * Callbacks from the widget configuration fragments to their host: choosing a row, returning from
 * descriptors, and applying.
 */
package com.telletor.wingoplan.widgets

import com.telletor.wingoplan.widgets.models.ProjectSelectionItem

interface WidgetConfigurationListener {
    fun onSelectionChanged(item: ProjectSelectionItem)
    fun onDescriptorChanged(item: ProjectSelectionItem?)

    fun onApply()
}
