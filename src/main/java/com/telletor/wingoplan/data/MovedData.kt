/*
 * Describes a moved item, its parent and the item above it; empty() gives blank IDs with type
 * TASK.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.MovedItemType

data class MovedData(
    val itemID: String,
    val parentID: String,
    val aboveItemID: String,
    val type: MovedItemType
) {
    companion object {
        fun empty() = MovedData("", "", "", MovedItemType.TASK)
    }
}
