/*
 * Exposes syncManager.onDestroy as a () -> Unit, so each invocation forwards to it.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.data.sync.SyncManager

internal class SyncDestroyAction(
    private val syncManager: SyncManager,
) : () -> Unit {
    override fun invoke() {
        syncManager.onDestroy()
    }
}
