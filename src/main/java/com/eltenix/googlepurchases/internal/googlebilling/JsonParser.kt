/*
 * Decides a purchase's Play product type from its JSON: SUBS when the object has the autoRenewing
 * key, INAPP otherwise, and null after logging when the JSON cannot be parsed.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.eltenix.googlepurchases.internal.utils.BillingLogs

import org.json.JSONObject

class JsonParser {
    companion object {
        var autoRenewingKey = "autoRenewing"
        fun prepareProductType(json: String): String? {
            try {
                val purchase = JSONObject(json)
                // Only presence of the key counts, so {"autoRenewing":false} still yields SUBS.
                return if (purchase.has(autoRenewingKey)) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
            } catch (ex: java.lang.Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            } catch (ex: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            }
            return null
        }
    }

}
