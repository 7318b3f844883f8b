/*
 * Persists per-SKU subscription expiry dates and the web subscription payment source in a private
 * SharedPreferences file. Each of the four known SKU constants maps to its own key. Expiry dates
 * are kept as epoch milliseconds with 0 meaning no date, and the source is kept as its enum
 * ordinal. Every access reopens the preferences by name. Writes go through apply, which updates
 * the in-memory values at once and saves to disk in the background.
 */
package com.telletor.wingoplan.billing

import android.content.Context

import com.telletor.wingoplan.billing.BillingHelper.Companion.BILLING_SUBSCRIPTION_12M
import com.telletor.wingoplan.billing.BillingHelper.Companion.BILLING_SUBSCRIPTION_1M
import com.telletor.wingoplan.billing.BillingHelper.Companion.BILLING_SUBSCRIPTION_3M
import com.telletor.wingoplan.billing.BillingHelper.Companion.BILLING_SUBSCRIPTION_WEB
import com.telletor.wingoplan.data.prefs.WebSubscriptionSource

import java.util.Date

class SubscriptionStorage(val context: Context) {
    fun getExpDateFor(sku: String) : Date? {
        // An SKU outside the four constants has no key and reads as null.
        return when(sku) {
            BILLING_SUBSCRIPTION_12M -> {
                readExpirationDate(PREF_EXPIRATION_DATE_1Y)
            }
            BILLING_SUBSCRIPTION_1M -> {
                readExpirationDate(PREF_EXPIRATION_DATE_1M)
            }
            BILLING_SUBSCRIPTION_3M -> {
                readExpirationDate(PREF_EXPIRATION_DATE_3M)
            }
            BILLING_SUBSCRIPTION_WEB -> {
                readExpirationDate(PREF_EXPIRATION_DATE_WEB)
            }
            else -> null
        }
    }

    fun setExpDateFor(sku: String, value: Date?) {
        // An SKU outside the four constants is ignored, so nothing is saved for it.
        when(sku) {
            BILLING_SUBSCRIPTION_12M -> {
                saveExpirationDate(PREF_EXPIRATION_DATE_1Y, value)
            }
            BILLING_SUBSCRIPTION_1M -> {
                saveExpirationDate(PREF_EXPIRATION_DATE_1M, value)
            }
            BILLING_SUBSCRIPTION_3M -> {
                saveExpirationDate(PREF_EXPIRATION_DATE_3M, value)
            }
            BILLING_SUBSCRIPTION_WEB -> {
                saveExpirationDate(PREF_EXPIRATION_DATE_WEB, value)
            }
        }
    }

    /**
     * Not cached: each get reads the preference again, and each set writes it.
     */
    var webSubSource: WebSubscriptionSource
        get() = readWebSubscriptionSource()
        set(value) { saveWebSubscriptionSource(value) }

    private fun readWebSubscriptionSource() : WebSubscriptionSource {
        val pref = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        // With nothing saved the id is 0, so the result is whatever fromInt returns for 0.
        val sourceId = pref.getInt(PREF_WEB_SUBSCRIPTION_SOURCE, 0)
        return WebSubscriptionSource.fromInt(sourceId)
    }

    private fun saveWebSubscriptionSource(source: WebSubscriptionSource) {
        val pref = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        // Stored as an ordinal, so a read through fromInt depends on that mapping following the
        // enum's declaration order; reordering the enum changes what stored values mean.
        editor.putInt(PREF_WEB_SUBSCRIPTION_SOURCE, source.ordinal)
        editor.apply()
    }

    private fun readExpirationDate(key: String) : Date? {
        val pref = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val value = pref.getLong(key, 0L)
        // Zero and negative values both read as no date, so a stored time at or before the epoch
        // comes back as null.
        return if (value > 0) Date(value) else null
    }

    private fun saveExpirationDate(key: String, value: Date?) {
        val pref = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        // Null is written as 0, which readExpirationDate turns back into null.
        editor.putLong(key, value?.time ?: 0L)
        editor.apply()
    }

    companion object {
        private const val TAG = "Wingo:SubscriptionStorage"

        private const val PREFS_FILENAME = "com.telletor.wingoplan.subs"
        private const val PREF_EXPIRATION_DATE_3M = "PREF_EXPIRATION_DATE_3M"
        private const val PREF_EXPIRATION_DATE_1M = "PREF_EXPIRATION_DATE_1M"
        private const val PREF_EXPIRATION_DATE_1Y = "PREF_EXPIRATION_DATE_1Y"
        private const val PREF_EXPIRATION_DATE_WEB = "PREF_EXPIRATION_DATE_WEB"
        private const val PREF_WEB_SUBSCRIPTION_SOURCE = "PREF_WEB_SUBSCRIPTION_SOURCE"
    }
}
