/*
 * Contract for a restore connection: start it with a readiness callback, query subscription
 * purchases, then end the connection.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

internal interface IGoogleBillingRepositoryRestore {

    fun subscriptionsRestore(result: (BillingResult, List<Purchase>) -> (Unit))

    fun startConnection(billingIsConnected: () -> (Unit))

    fun endConnection()

}
