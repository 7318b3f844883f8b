/*
 * Restores subscription purchases by opening a restore connection, asking for subscriptions and
 * sending the raw JSON of each returned purchase to EventsRouter as subscription history. A timer
 * ends the connection after restoreTimeoutMs if no answer has come. An answer ends the connection
 * itself and cancels the timer.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.core.ICoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepositoryRestore
import com.eltenix.googlepurchases.internal.utils.BillingLogs

import java.util.Timer
import java.util.TimerTask

internal class PurchaseRestoreLogic(iCoreFactory: ICoreFactory) : IPurchaseRestoreLogic {
    companion object {
        var restoreTimeoutMs = 4000L
    }

    val billingRepositoryRestore: IGoogleBillingRepositoryRestore = iCoreFactory.billingRepositoryRestore

    override fun productsRestore() {
        val timer = Timer()
        // The timeout is read once per call, so changing restoreTimeoutMs affects only later
        // restores.
        val timeout = restoreTimeoutMs
        // Closes the connection if the restore does not answer in time
        val timeoutTask = object : TimerTask() {
            override fun run() {
                billingRepositoryRestore.endConnection()
            }
        }
        // Scheduled before connecting, so a connection that never answers is still closed.
        timer.schedule(timeoutTask, timeout)

        billingRepositoryRestore.startConnection {
            billingRepositoryRestore.subscriptionsRestore { billingResult, purchasesList ->
                BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    reportSubscriptionHistory(purchasesList)
                }
                // Runs for any response code, so a failed restore still closes the connection.
                billingRepositoryRestore.endConnection()
                timeoutTask.cancel()
            }
        }
    }

    fun reportSubscriptionHistory(purchasesList: List<Purchase>) {
        // Keeps the purchases in their given order; an empty list still sends an empty history.
        val list = ArrayList<String>(purchasesList.size)
        for (purchase in purchasesList) {
            val json = purchase.originalJson
            BillingLogs.sendDebugLog(BillingLogs.getMessage("purchase restore:$json"))
            list.add(json)
        }

        EventsRouter.subscriptionHistory(list)
    }
}
