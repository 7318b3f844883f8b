// Stand-in for the part of the com.eltenix analytics SDK this app calls (the SDK itself is not
// available): only the members the app uses. Nothing is sent over the network; events are
// written to the SDK's debug log and kept in [DTDAnalytics.sentEvents] for inspection.
package com.eltenix.analytics.external.analytics

import android.content.Context
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import java.util.UUID

object DTDAnalytics {
    private const val PREFS_NAME = "com.eltenix.analytics"
    private const val KEY_ACCOUNT_ID = "obfuscated_account_id"

    private var context: Context? = null
    private var userId: String? = null
    private var processAccountId: String? = null

    /** The custom events and tutorial steps this process would have sent, oldest first: "name {key=value}". */
    val sentEvents: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun initialize(appKey: String, config: DTDAnalyticsConfiguration, context: Context) {
        this.context = context.applicationContext
        EventsRouter.logLevel = config.level
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun customEvent(name: String, params: DTDCustomEventParameters? = null) {
        sentEvents += if (params == null) name else "$name ${params.values}"
        EventsRouter.sendLog(DTDLogLevel.Debug, "customEvent: $name ${params?.values ?: ""}", null)
    }

    fun tutorial(step: Int) {
        sentEvents += "tutorial $step"
        EventsRouter.sendLog(DTDLogLevel.Debug, "tutorial: $step", null)
    }

    fun realCurrencyPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        EventsRouter.sendLog(DTDLogLevel.Debug, "realCurrencyPayment: $orderId $price $productId $currencyCode", null)
    }

    fun subscriptionPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        EventsRouter.sendLog(DTDLogLevel.Debug, "subscriptionPayment: $orderId $price $productId $currencyCode", null)
    }

    /**
     * Calls back at once, on the caller's thread, with an id that is the same on every call: kept
     * in the app's preferences once initialize has given a Context, else for the process only.
     */
    @Synchronized
    fun getObfuscatedAccountId(callback: (String) -> Unit) {
        val prefs = context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val id = prefs?.getString(KEY_ACCOUNT_ID, null)
            ?: processAccountId
            ?: UUID.randomUUID().toString()
        processAccountId = id
        prefs?.edit()?.putString(KEY_ACCOUNT_ID, id)?.apply()
        callback(id)
    }
}
