/*
 * Manages a separate BillingClient used to fetch subscription purchases. startConnection stores a
 * callback and connects a client from the restore factory, and all of this work is queued through
 * QueueManager.runIncomingRestore. When setup finishes with OK, RestoreSetupResultTask invokes the
 * stored callback as the signal that the client is set up. subscriptionsRestore asks the client
 * for SUBS purchases and passes the result and list straight to the caller's lambda. endConnection
 * ends the client and clears both it and the stored callback.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class BillingRepositoryRestore(
    private var billingClientFactory: IBillingClientRestoreFactory
) : BillingClientStateListener,
    IGoogleBillingRepositoryRestore {

    private var billingClient: BillingClient? = null
    /**
     * Set by startConnection only when a new client is created, invoked on successful setup, and
     * cleared by endConnection.
     */
    private var billingIsConnected: (() -> Unit)? = null

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        QueueManager.runIncomingRestore(RestoreSetupResultTask(billingResult, this))
    }

    override fun onBillingServiceDisconnected() {
        QueueManager.runIncomingRestore(DisconnectedLogTask)
    }

    override fun subscriptionsRestore(result: (BillingResult, List<Purchase>) -> Unit) {
        QueueManager.runIncomingRestore {
            try {
                val paramBuilder = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                // With no client the query is skipped and result is never invoked.
                billingClient?.queryPurchasesAsync(paramBuilder) { billingResult, purchases -> result(billingResult, purchases) }
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        }
    }

    override fun startConnection(billingIsConnected: () -> Unit) {
        QueueManager.runIncomingRestore{
            // When the current client is ready, the new callback is neither stored nor invoked
            // here.
            if(billingClient?.isReady != true) {
                this.billingIsConnected = billingIsConnected
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Start connection"))
                try {
                    // Created into a local so that startConnection is called on the non-null
                    // instance just assigned to the field.
                    val tmpBillingClient = billingClientFactory.createBillingClient()
                    billingClient = tmpBillingClient
                    tmpBillingClient.startConnection(this)
                } catch (e: Exception) {
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                } catch (e: NoClassDefFoundError) {
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                }
            }
        }
    }

    override fun endConnection() {
        QueueManager.runIncomingRestore{
            try {
                billingClient?.endConnection()
                billingClient = null
                billingIsConnected = null
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Finish connection"))
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        }
    }

    private object DisconnectedLogTask: () -> Unit {
        override fun invoke() {
            BillingLogs.sendDebugLog(BillingLogs.getMessage("Billing service is disconnected"))
        }
    }

    private class RestoreSetupResultTask(
        private val billingResult: BillingResult,
        private val restore: BillingRepositoryRestore
    ): () -> Unit {
        override fun invoke() {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Connection is successful"))
                // Does nothing when no callback is stored, for example after endConnection has
                // cleared it.
                restore.billingIsConnected?.invoke()
            } else {
                // A failed setup is only logged, and the stored callback stays uninvoked.
                BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
            }
        }
    }
}
