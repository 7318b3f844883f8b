/*
 * Owns the BillingClient used for product-detail queries and manages its connection.
 * startConnection and endConnection queue their work through QueueManager.runIncoming. That work
 * either creates a client from the injected factory and registers this object as its state
 * listener, or ends the client and drops it. Setup and disconnect callbacks are also queued, but
 * they are only logged. queryProductDetailsAsync is not queued and does nothing while no client
 * exists, so it relies on startConnection having run.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class BillingRepository(
    private var billingClientFactory: IBillingClientFactory
) : BillingClientStateListener,
    IGoogleBillingRepository {

    /**
     * Null until startConnection runs and again after endConnection; replaced whenever a new
     * connection is started.
     */
    private var billingClient: BillingClient? = null

    override fun queryProductDetailsAsync(
        queryProductDetails: QueryProductDetailsParams,
        resultProductDetails: ProductDetailsResponseListener
    ) {
        try {
            // Results arrive only through resultProductDetails; with a null client that listener
            // is never called.
            billingClient?.queryProductDetailsAsync(queryProductDetails, resultProductDetails)
        } catch (e: Exception) {
            BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
        } catch (e: NoClassDefFoundError) {
            BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        QueueManager.runIncoming(SetupResultLogTask(billingResult))
    }

    override fun onBillingServiceDisconnected() {
        QueueManager.runIncoming(DisconnectedLogTask)
    }

    override fun startConnection() {
        QueueManager.runIncoming {
            // A ready client is reused; a null or not-ready one is replaced with a new client from
            // the factory.
            if(billingClient?.isReady != true) {
                try {
                    BillingLogs.sendDebugLog(BillingLogs.getMessage("Start connection"))
                    billingClient = billingClientFactory.createBillingClient()
                    // Passing this makes onBillingSetupFinished and onBillingServiceDisconnected
                    // the callbacks for the new client.
                    billingClient?.startConnection(this)
                } catch (e: Exception) {
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                } catch (e: NoClassDefFoundError) {
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                }
            }
        }
    }

    override fun endConnection() {
        QueueManager.runIncoming {
            try {
                billingClient?.endConnection()
                billingClient = null
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Finish connection"))
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        }
    }

    /**
     * Carries the setup result into the queue. An OK code logs success; any other code logs the
     * result details.
     */
    private class SetupResultLogTask(private val billingResult: BillingResult): () -> Unit {
        override fun invoke() {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Connection is successful"))
            } else {
                BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
            }
        }
    }

    private object DisconnectedLogTask: () -> Unit {
        override fun invoke() {
            BillingLogs.sendDebugLog(BillingLogs.getMessage("Billing service is disconnected"))
        }
    }
}
