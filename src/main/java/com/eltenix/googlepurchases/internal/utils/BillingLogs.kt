/*
 * Formats log text with a shared module tag and forwards it to EventsRouter at debug or error
 * level; callers build strings with the get methods, then pass them to the send methods.
 */
package com.eltenix.googlepurchases.internal.utils

import com.android.billingclient.api.BillingResult
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter

internal object BillingLogs : IBillingLogs {

    const val billingTag = "[Purchase Module]"
    override fun getBillingMessage(billingResult: BillingResult): String {
        return buildString {
            append("$billingTag: responseCode: ${billingResult.responseCode}")
            // The debug line is added only when non-empty, so a plain result yields one line, e.g.
            // "[Purchase Module]: responseCode: 0".
            if (billingResult.debugMessage.isNotEmpty()) {
                append("\n$billingTag: debugMessage: ${billingResult.debugMessage}")
            }
        }
    }

    override fun getMessage(value: String) = "$billingTag: $value"

    override fun sendDebugLog(vararg values: String) = values.forEach {
        EventsRouter.sendLog(DTDLogLevel.Debug, it, null)
    }

    override fun sendErrorLog(vararg values: String) = values.forEach {
        EventsRouter.sendLog(DTDLogLevel.Error, it, null)
    }

}
