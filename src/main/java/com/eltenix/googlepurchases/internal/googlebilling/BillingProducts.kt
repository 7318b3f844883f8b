/*
 * Turns purchase updates from the billing client into product-detail queries for a registered
 * listener. onPurchasesUpdated wraps each callback in a PurchasesUpdateTask and hands it to
 * QueueManager.runIncoming. For an OK result, the task classifies each purchase's JSON as in-app
 * or subscription and calls getProductDetails. getProductDetails builds QueryProductDetailsParams
 * and forwards them, with the purchase's order id, token, quantity and state, to the
 * IQueryProductDetailsParams listener. Purchases handled before addQueryProductDetailsListener is
 * called produce no query.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class BillingProducts: IGoogleBillingProducts {

    /**
     * Holds a single receiver; a later addQueryProductDetailsListener call replaces it rather than
     * adding a second one.
     */
    private var queryListener: IQueryProductDetailsParams? = null

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        QueueManager.runIncoming(PurchasesUpdateTask(billingResult, purchases, this))
    }

    override fun addQueryProductDetailsListener(listener: IQueryProductDetailsParams) {
        queryListener = listener
    }

    private fun getProductDetails(
        productIds: MutableList<String>,
        purchaseOrderId: String,
        purchaseToken: String,
        productType: String,
        quantity: Int,
        purchaseState: Int
    ) {
        // Read once into a local so that the null check and the later productsUpdated call use the
        // same instance.
        val listener = queryListener
        if(listener != null) {
            var params: QueryProductDetailsParams? = null
            try {
                val productList = productIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(productType)
                        .build()
                }

                // An empty productIds list leaves params null, so nothing is forwarded for that
                // purchase.
                if (productList.isNotEmpty()) {
                    params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
                }
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
                // After either failure params is still null and nothing is forwarded.
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
            if(params != null) {
                listener.productsUpdated(
                    purchaseOrderId,
                    purchaseToken,
                    quantity,
                    purchaseState,
                    params
                )
            }
        }
    }

    /**
     * Snapshot of one purchases-updated callback, run later from the queue. It keeps the owning
     * BillingProducts so it can reach the private getProductDetails.
     */
    private class PurchasesUpdateTask(
        private val billingResult: BillingResult,
        private val purchases: List<Purchase>?,
        private val products: BillingProducts
    ): () -> Unit {
        override fun invoke() {
            try {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null purchases list with an OK code is skipped without logging.
                    purchases?.forEach {
                        val originalJson = it.originalJson
                        BillingLogs.sendDebugLog(BillingLogs.getMessage(originalJson))
                        // Routing depends on the type JsonParser reads from the raw JSON; any type
                        // other than INAPP or SUBS produces no query.
                        JsonParser.prepareProductType(originalJson).run {
                            if (this == BillingClient.ProductType.INAPP) {
                                products.getProductDetails(
                                    it.products,
                                    it.orderId ?: "",
                                    it.purchaseToken,
                                    BillingClient.ProductType.INAPP,
                                    it.quantity,
                                    it.purchaseState
                                )
                            } else if (this == BillingClient.ProductType.SUBS) {
                                products.getProductDetails(
                                    it.products,
                                    it.orderId ?: "",
                                    it.purchaseToken,
                                    BillingClient.ProductType.SUBS,
                                    it.quantity,
                                    it.purchaseState
                                )
                            }
                        }
                    }
                } else {
                    // A non-OK result is only logged, and none of its purchases are processed.
                    BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
                }
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        }
    }
}
