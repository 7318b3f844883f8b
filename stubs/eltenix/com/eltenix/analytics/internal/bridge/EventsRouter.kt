// Stand-in for the part of the com.eltenix analytics SDK the purchases module calls (the SDK
// itself is not available): only the members it uses. No history restore is ever asked for and
// nothing is sent over the network; payments are only written to the SDK's debug log.
package com.eltenix.analytics.internal.bridge

import android.util.Log
import com.eltenix.analytics.external.DTDLogLevel

object EventsRouter {
    private const val TAG = "DTDAnalytics"

    internal var logLevel: DTDLogLevel = DTDLogLevel.Error

    fun doNotRestoreUser() {
        // Nothing to do: this stand-in keeps no user to restore.
    }

    fun isNeedRestoreHistory(callback: (Boolean) -> Unit) {
        callback(false)
    }

    fun sendLog(level: DTDLogLevel, message: String, error: Throwable?) {
        if (level.ordinal > logLevel.ordinal) return
        when (level) {
            DTDLogLevel.Error -> Log.e(TAG, message, error)
            DTDLogLevel.Debug -> Log.d(TAG, message, error)
        }
    }

    fun autoPayment(orderId: String, price: Double, productId: String, purchaseToken: String, currencyCode: String, type: Int) {
        sendLog(DTDLogLevel.Debug, "autoPayment: $orderId $price $productId $currencyCode $type", null)
    }

    fun subscriptionHistory(list: List<String>) {
        sendLog(DTDLogLevel.Debug, "subscriptionHistory: ${list.size}", null)
    }
}
