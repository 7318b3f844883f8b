/*
 * Turns Play billing updates into payment events and keeps the billing connection open while they
 * still matter. startSDK must run first; it subscribes this object to billing-activity lifecycle
 * events and to product updates. Opening the billing activity starts the connection. Each product
 * update triggers a product-details query whose answer is priced and sent to EventsRouter. The
 * connection ends once the activity is gone and no pending token remains, checked both on activity
 * destroy and on purchase completion.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.core.ICoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingProducts
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepository
import com.eltenix.googlepurchases.internal.googlebilling.IQueryProductDetailsParams
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycle
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycleRepository
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class PurchaseLogic(iCoreFactory: ICoreFactory) : IPurchaseLogic, ILifecycle, IQueryProductDetailsParams {
    private val lifecycleRepository: ILifecycleRepository = iCoreFactory.lifeCycle
    private val billingProducts: IGoogleBillingProducts = iCoreFactory.billingProducts
    private val billingRepository: IGoogleBillingRepository = iCoreFactory.billingRepository
    private var started = false

    /**
     * True between the billing activity's creation and destruction; while true, a completed
     * purchase leaves the connection open.
     */
    private var billingActivityActive = false
    // Tokens of pending purchases; the connection stays open until they are resolved
    private var pendedTokens = ArrayList<String>()

    override fun onBillingActivityCreated() {
        QueueManager.runIncoming {
            billingActivityActive = true
            billingRepository.startConnection()
        }
    }

    override fun onBillingActivityDestroy() {
        QueueManager.runIncoming {
            billingActivityActive = false
            // A pending purchase still needs its completion reported, so the connection is kept;
            // handleProductDetails closes it later.
            if (pendedTokens.isEmpty()) {
                billingRepository.endConnection()
            }
        }
    }

    override fun productsUpdated(orderId: String, purchaseToken: String, quantity: Int, purchaseState: Int, queryParams: QueryProductDetailsParams) {
        // The query is asynchronous, so the purchase fields are captured here and handed with this
        // instance to the callback.
        billingRepository.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList -> handleProductDetails(purchaseState, quantity, orderId, purchaseToken, this, billingResult, productDetailsList) }
    }

    companion object {
        /**
         * Sits in the companion but reads and changes the given PurchaseLogic's state. A non-OK
         * result is only logged and nothing is reported.
         */
        private fun handleProductDetails(purchaseState: Int, quantity: Int, orderId: String, purchaseToken: String, logic: PurchaseLogic, billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (productDetails in productDetailsList) {
                    val oneTimeOfferDetails = productDetails.oneTimePurchaseOfferDetails
                    if (oneTimeOfferDetails != null) {
                        when (purchaseState) {
                            Purchase.PurchaseState.PENDING -> {
                                // Only the token is remembered; no event is sent until the same
                                // token arrives as PURCHASED.
                                logic.pendedTokens.add(purchaseToken)
                            }
                            Purchase.PurchaseState.PURCHASED -> {
                                // Converts micros to units and multiplies by the quantity when it
                                // is above one: 2,990,000 micros with quantity 3 give 2.99 × 3 =
                                // 8.97.
                                var microAmount = oneTimeOfferDetails.priceAmountMicros.toDouble() / 1000000
                                if (quantity > 1) {
                                    microAmount *= quantity
                                }
                                EventsRouter.autoPayment(orderId, microAmount, productDetails.productId, purchaseToken, oneTimeOfferDetails.priceCurrencyCode, 0)
                                if (logic.pendedTokens.contains(purchaseToken)) {
                                    logic.pendedTokens.remove(purchaseToken)
                                }
                                // Closes only if the billing activity is not open, because the
                                // activity's own destroy handler checks the same list.
                                if (logic.pendedTokens.isEmpty() && !logic.billingActivityActive) {
                                    logic.billingRepository.endConnection()
                                }
                            }
                        }
                    }
                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                    // Each pricing phase of each offer is reported separately, with the final
                    // argument 1 instead of 0, and without touching pendedTokens or the
                    // connection.
                    if (subscriptionOfferDetails != null) for (subDetails in subscriptionOfferDetails) {
                        for (pricingPhase in subDetails.pricingPhases.pricingPhaseList) {
                            val microAmount = pricingPhase.priceAmountMicros.toDouble() / 1000000
                            EventsRouter.autoPayment(orderId, microAmount, productDetails.productId, purchaseToken, pricingPhase.priceCurrencyCode, 1)
                        }
                    }
                }
            } else {
                BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
            }
        }
    }

    override fun startSDK() {
        // Repeat calls return early, so the listeners are not registered a second time, which
        // would duplicate every event.
        if (started) {
            return
        }
        started = true
        lifecycleRepository.addLifeCycleListener(this)
        billingProducts.addQueryProductDetailsListener(this)
    }
}
