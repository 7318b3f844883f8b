/*
 * One milestone list row: type, item ID, track visuals and a nullable project color, with mode,
 * staged and dated defaulting to NORMAL, true, true.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.MilestoneListItemType
import com.telletor.wingoplan.data.prefs.MilestoneListMode

data class MilestoneListItem(
    val type: MilestoneListItemType,
    val itemID: String,
    val isBottomView: Boolean,
    val trackVisualInfo: TrackVisualInfo,
    val projectColor: String?,
    val mode: MilestoneListMode = MilestoneListMode.NORMAL,
    val isStaged: Boolean = true,
    val isDated: Boolean = true
)
