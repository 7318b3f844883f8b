/*
 * Runs when the onResume sync completes. It releases the SyncManager, logs any errors collected in
 * the shared sync log and, while the fragment is still added, clears both tooltip flags, rebuilds
 * the list and stops the spinner that onResume started.
 */
package com.telletor.wingoplan.ui.milestone_list

import android.util.Log

import com.telletor.wingoplan.data.sync.SyncManager

internal class SyncCompleteResetAction(
    private val syncManager: SyncManager,
    private val fragment: MilestoneListFragment
) : () -> Unit {
    override fun invoke() {
        syncManager.onDestroy()
        if (SyncManager.syncLog.errors.isNotEmpty()) {
            SyncManager.syncLog.errors.forEach { err -> Log.d("_sync_", err) }
        }
        if (fragment.isAdded) {
            fragment.tooltipSortShown = false
            fragment.tooltipToOngoingShown = false
            fragment.refreshList(fragment.mode)
            fragment.binding.swipeRefreshProjectFragment.isRefreshing = false
        }
    }
}
