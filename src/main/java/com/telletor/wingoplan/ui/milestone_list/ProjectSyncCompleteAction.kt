/*
 * Runs when a pull-to-refresh project sync completes. It releases the SyncManager and, only while
 * the fragment is still added, rebuilds the list with the current mode and stops the refresh
 * spinner.
 */
package com.telletor.wingoplan.ui.milestone_list

import android.util.Log

import com.telletor.wingoplan.data.sync.SyncManager

internal class ProjectSyncCompleteAction(
    private val syncManager: SyncManager,
    private val fragment: MilestoneListFragment
) : () -> Unit {
    override fun invoke() {
        Log.d("_sync_", "============= project sync complete ================")
        syncManager.onDestroy()
        SyncManager.syncLog.errors.isEmpty()
        if (fragment.isAdded) {
            fragment.refreshList(fragment.mode)
            fragment.binding.swipeRefreshProjectFragment.isRefreshing = false
        }
    }
}
