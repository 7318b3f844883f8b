/*
 * Contract for building tagged billing log messages and sending them at debug or error level.
 */
package com.eltenix.googlepurchases.internal.utils

import com.android.billingclient.api.BillingResult

internal interface IBillingLogs {
    fun getBillingMessage(billingResult: BillingResult): String
    fun getMessage(value: String): String

    fun sendDebugLog(vararg values: String)
    fun sendErrorLog(vararg values: String)
}
