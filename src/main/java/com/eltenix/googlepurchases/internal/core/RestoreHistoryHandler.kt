/*
 * Receives the router's restore-history answer, which must be a Boolean, and queues a product
 * restore only when it is true.
 */
package com.eltenix.googlepurchases.internal.core

import com.eltenix.googlepurchases.internal.queue.QueueManager

internal object RestoreHistoryHandler : (Any?) -> Unit {

    override fun invoke(restore: Any?) {
        restore as Boolean
        if (restore) {
            QueueManager.runIncomingRestore(RestoreProductsAction)
        }
    }
}
