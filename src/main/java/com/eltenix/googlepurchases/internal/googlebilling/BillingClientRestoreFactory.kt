/*
 * Builds a BillingClient with pending purchases enabled and an empty purchase listener.
 * BillingRepositoryRestore receives it through IBillingClientRestoreFactory.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import android.content.Context
import com.android.billingclient.api.BillingClient

internal class BillingClientRestoreFactory(val context: Context): IBillingClientRestoreFactory {

    // Purchase updates are ignored by the restore client
    override fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()
}
