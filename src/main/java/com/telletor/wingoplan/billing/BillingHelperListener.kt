/*
 * A callback interface that receives the BillingResult of billing setup, product details queries
 * and purchases, with one method for each.
 */
package com.telletor.wingoplan.billing

import com.android.billingclient.api.BillingResult

interface BillingHelperListener {
    fun onBillingSetupResult(billingResult: BillingResult)
    fun onProductDetailsResult(billingResult: BillingResult)
    fun onPurchaseResult(billingResult: BillingResult)
}
