/*
 * Builds a BillingClient for the given context with pending purchases enabled, so that purchase
 * updates reach the supplied PurchasesUpdatedListener.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

internal class BillingClientFactory(
    val context: Context,
    private val listener: PurchasesUpdatedListener
) : IBillingClientFactory {

    override fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(listener)
            .build()
}
