/*
 * Supplies the BillingClient that BillingRepositoryRestore connects for subscription restore.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient

internal interface IBillingClientRestoreFactory {
    fun createBillingClient(): BillingClient
}
