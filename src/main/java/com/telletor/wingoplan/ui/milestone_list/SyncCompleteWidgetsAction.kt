/*
 * Runs when the sync from refreshListAndSync completes. It releases the SyncManager and refreshes
 * all home-screen widgets when a context is still available. It does not touch the list, which
 * refreshListAndSync has already rebuilt.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.data.updateAllWidgets

internal class SyncCompleteWidgetsAction(
    private val syncManager: SyncManager,
    private val fragment: MilestoneListFragment
) : () -> Unit {
    override fun invoke() {
        syncManager.onDestroy()
        fragment.context?.let { updateAllWidgets(it) }
    }
}
