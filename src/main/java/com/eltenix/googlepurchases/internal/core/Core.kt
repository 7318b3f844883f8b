/*
 * Holds the purchase module's shared state and starts it in two steps. initialize, under a lock,
 * runs only once, tells the events router not to restore the user, and queues creation of the
 * shared factory and both logic objects. startAutoTracking queues an action that starts the
 * purchase logic once and then asks the router whether to restore history. Errors in either step
 * are logged, not thrown.
 */
package com.eltenix.googlepurchases.internal.core

import android.content.Context

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.logic.IPurchaseLogic
import com.eltenix.googlepurchases.internal.logic.IPurchaseRestoreLogic
import com.eltenix.googlepurchases.internal.logic.PurchaseLogic
import com.eltenix.googlepurchases.internal.logic.PurchaseRestoreLogic
import com.eltenix.googlepurchases.internal.queue.QueueManager

internal object Core {

    private val lock = Any()
    private var initialized = false
    private var autoTrackingStarted = false
    private var purchaseLogic: IPurchaseLogic? = null
    internal var purchaseRestoreLogic: IPurchaseRestoreLogic? = null

    fun initialize(context: Context) {
        // Only the first call initializes the module
        synchronized(lock) {
            // The flag is set before any setup work, so a later call never retries a setup that
            // failed or threw.
            if (!initialized) {
                initialized = true
            } else {
                return
            }
        }

        try {
            EventsRouter.doNotRestoreUser()

            // The logic objects are built later on the queue, so purchaseLogic stays null until
            // this block runs; both objects share one factory.
            QueueManager.runIncoming {
                val factory = CoreFactory(context.applicationContext)
                purchaseLogic = PurchaseLogic(
                    iCoreFactory = factory
                )
                purchaseRestoreLogic = PurchaseRestoreLogic(
                    iCoreFactory = factory
                )
            }
        } catch (error: Throwable) {
            // This error gets its own message about the required analytics library version, and
            // the stack trace is left out.
            if (error is NoSuchMethodError) {
                EventsRouter.sendLog(
                    level = DTDLogLevel.Error,
                    message = "[Purchase Module] In the initialize method an error has occurred: Requires DTDAnalytics version 2.5.0 or higher!",
                    error = null
                )
            } else {
                EventsRouter.sendLog(
                    level = DTDLogLevel.Error,
                    message = "[Purchase Module] initialize:",
                    error = error
                )
            }
        }
    }

    fun startAutoTracking() {
        QueueManager.runIncoming(StartAutoTrackingAction)
    }

    private object StartAutoTrackingAction : () -> Unit {

        override fun invoke() {
            try {
                val localPurchaseLogic = purchaseLogic
                // If the queued initialize block has not run yet, nothing happens and the flag
                // stays false, so a later call can still start tracking.
                if (localPurchaseLogic != null && !autoTrackingStarted) {
                    autoTrackingStarted = true
                    localPurchaseLogic.startSDK()

                    EventsRouter.isNeedRestoreHistory(RestoreHistoryHandler)
                }
            } catch (error: Throwable) {
                EventsRouter.sendLog(
                    level = DTDLogLevel.Error,
                    message = "[Purchase Module]  startAutoTracking:",
                    error = error
                )
            }
        }
    }
}
