/*
 * Wraps Google Play Billing for subscription plans. A single process-wide instance connects a
 * BillingClient, loads product details for the store SKUs and restores owned purchases. Each
 * purchase becomes an expiration date on a fixed list of Subscription entries, while web
 * subscriptions fetched from the app's own service are written onto the one web entry. The current
 * plan is whichever stored expiration lies furthest ahead, provided it is still in the future.
 * Results reach one attached BillingHelperListener on the main thread, and background work runs in
 * the injected CoroutineScope. When setup succeeds, product details are applied before purchases
 * are processed.
 */
package com.telletor.wingoplan.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.SubscriptionStatus
import com.telletor.wingoplan.data.api.models.subscription.PurchaseTokenValidationRequest
import com.telletor.wingoplan.data.api.models.subscription.SubscriptionResponse
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.data.prefs.WebSubscriptionSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come only from getInstance. The init block starts the
 * billing connection as soon as the object is built.
 */
class BillingHelper private constructor(context: Context, private val defaultScope: CoroutineScope) :
    PurchasesUpdatedListener,
    BillingClientStateListener {
    companion object {
        val TAG = "Wingo:BillingHelper"

        /**
         * Only the 12M, promo 12M, 3M and 1M ids are sent to the store query; the WEB id names a
         * local entry that never receives product details.
         */
        val BILLING_SUBSCRIPTION_12M = "com.telletor.wingoplan.12m"
        val BILLING_SUBSCRIPTION_PROMO_12M = "com.telletor.wingoplan.promo.12m"
        val BILLING_SUBSCRIPTION_3M = "com.telletor.wingoplan.3m"
        val BILLING_SUBSCRIPTION_WEB = "com.telletor.web"

        val BILLING_SUBSCRIPTION_1W = "com.telletor.wingoplan.1w"
        val BILLING_SUBSCRIPTION_1M = "com.telletor.wingoplan.1m"

        /**
         * Volatile, so a thread reading outside the lock sees an instance only after it is fully
         * assigned.
         */
        @Volatile
        private var sInstance: BillingHelper? = null

        /**
         * Double-checked locking builds at most one instance, and the context and scope from the
         * first call are kept. Arguments passed on later calls are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context, defaultScope: CoroutineScope): BillingHelper =
            sInstance ?: synchronized(this) {
                sInstance ?: BillingHelper(context, defaultScope).also { sInstance = it }
            }
    }

    private var listener: BillingHelperListener? = null
    /**
     * These ids form the product-details query, so an id missing here never gets ProductDetails,
     * and purchase() returns false for it.
     */
    private val knownSubscriptionSKUs: List<String> = listOf(BILLING_SUBSCRIPTION_12M, BILLING_SUBSCRIPTION_3M, BILLING_SUBSCRIPTION_PROMO_12M, BILLING_SUBSCRIPTION_1M)
    private val subscriptionStorage = SubscriptionStorage(context)
    /**
     * Fixed set of entries sharing one SubscriptionStorage. The month count drives
     * calculateExpDate, and the payment source decides whether checkActiveSubscriptions may clear
     * the entry.
     */
    private val subscriptions: List<Subscription> = listOf(
        Subscription(BILLING_SUBSCRIPTION_12M, 12, WebSubscriptionSource.ANDROID, subscriptionStorage),
        Subscription(BILLING_SUBSCRIPTION_PROMO_12M, 12, WebSubscriptionSource.ANDROID, subscriptionStorage),
        Subscription(BILLING_SUBSCRIPTION_3M, 3, WebSubscriptionSource.ANDROID, subscriptionStorage),
        Subscription(BILLING_SUBSCRIPTION_1M, 1, WebSubscriptionSource.ANDROID, subscriptionStorage),
        Subscription(BILLING_SUBSCRIPTION_WEB, 1, WebSubscriptionSource.WEB, subscriptionStorage)
    )
    /**
     * Registers this object as the purchases listener, so every result from a launched billing
     * flow arrives in onPurchasesUpdated.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * The connection starts before any listener can be attached, so an early onBillingSetupResult
     * may find the listener still null and be dropped.
     */
    init {
        connectToBillingService()
    }

    /**
     * Only stores the callback target and does not touch the billing connection, which the
     * constructor already started.
     */
    fun connect(listener: BillingHelperListener) {
        this.listener = listener
    }

    fun disconnect() {
        this.listener = null
    }

    /**
     * Picks the entry with the latest non-null expiration and keeps it only if that date is after
     * now. For example, if the 12-month plan ends next month and the web entry ended yesterday,
     * the 12-month plan is returned. If even the latest date has passed, the result is null.
     */
    fun currentSubscription(): Subscription? {
        val now = Calendar.getInstance().time
        return subscriptions
            .filter { it.expirationDate != null }
            .maxWithOrNull { lhs, rhs -> lhs.expirationDate!!.compareTo(rhs.expirationDate) }
            ?.takeIf { it.expirationDate != null && it.expirationDate!!.compareTo(now) > 0 }
    }

    /**
     * With no current plan, the result is FREE and its expiration date is set to the moment of the
     * call.
     */
    fun subscriptionInfo(): SubscriptionStatus {
        return currentSubscription()?.let {
            SubscriptionStatus(
                type = SubscriptionType.PREMIUM,
                expirationDate = it.expirationDate
            )
        } ?: SubscriptionStatus(
            type = SubscriptionType.FREE,
            expirationDate = Calendar.getInstance().time
        )
    }

    fun getSubscription(skuId: String): Subscription? {
        return subscriptions.firstOrNull { it.skuId == skuId }
    }

    /**
     * The restore runs only after the details query finishes, in the same coroutine.
     */
    fun queryProductsAsync() {
        defaultScope.launch {
            queryProductDetailsAsync()
            restorePurchases()
        }
    }

    /**
     * Returns true once the restore is launched, not when it succeeds. False means the client
     * reported that subscriptions are unsupported.
     */
    fun restorePurchasesAsync(): Boolean {
        if (!isSubscriptionsSupported()) return false
        defaultScope.launch {
            restorePurchases()
        }
        return true
    }

    /**
     * Checked on every purchase and restore; any response other than OK, including a not-ready
     * client, counts as unsupported.
     */
    fun isSubscriptionsSupported(): Boolean {
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            android.util.Log.w(
                TAG,
                "areSubscriptionsSupported() got an error response: ${result.responseCode}"
            )
        }
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Needs product details already loaded for skuId and always uses the first offer. It returns
     * true as soon as the flow is requested, before the user finishes, and the real outcome
     * arrives later in onPurchasesUpdated.
     */
    fun purchase(activity: Activity, skuId: String): Boolean {
        if (!isSubscriptionsSupported()) return false
        val subscription = getSubscription(skuId)
        val productDetails = subscription?.productDetails
        val offerToken = productDetails?.subscriptionOfferDetails?.first()?.offerToken
        if (productDetails != null && offerToken != null) {
            val productDetailsParamsList =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build(),
                )
            // The billing flow is launched inside this callback, using the account id that
            // DTDAnalytics hands to it.
            DTDAnalytics.getObfuscatedAccountId { obfuscatedAccountId ->
                val billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(obfuscatedAccountId)
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
            return true
        }
        return false
    }

    /**
     * Returns without ever calling completion when no login is stored. Otherwise completion runs
     * on the main thread whether the fetch succeeds or throws.
     */
    fun asyncGetWebSubscriptions(completion: () -> Unit) {
        if (!AppInstance.accountManager.isLoginPasswordExist()) return
        defaultScope.launch {
            try {
                coroutineScope {
                    val availableSubscriptions: List<SubscriptionResponse> = async { AppInstance.wingoService.subscriptionsList() }.await()
                    // The web entry is cleared before responses are applied. If parsing throws
                    // afterwards, it stays cleared.
                    resetWebSubscription()
                    // Responses with source 2 are skipped. Every remaining response writes the
                    // same single web entry, so the last one that parses successfully wins.
                    for (response in availableSubscriptions.filter { it.source != 2 }) {
                        // The pattern has minute precision and is read as GMT. Text that does not
                        // fit throws ParseException, which the catch below absorbs.
                        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                        formatter.timeZone = TimeZone.getTimeZone("GMT")
                        val expDate = formatter.parse(response.expiresOn)
                        expDate?.let {
                            getSubscription(BILLING_SUBSCRIPTION_WEB)?.apply {
                                updateExpiration(it)
                                updateSource(WebSubscriptionSource.fromInt(response.source))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d("_sync_", "Exception handler after sync subscriptions")
            }
            defaultScope.launch(Dispatchers.Main) {
                completion()
            }
        }
    }

    /**
     * Clears the web entry's expiration and resets its source through fromInt(0).
     */
    fun resetWebSubscription() {
        getSubscription(BILLING_SUBSCRIPTION_WEB)?.apply {
            updateExpiration(null)
            updateSource(WebSubscriptionSource.fromInt(0))
        }
    }

    /**
     * Clears only the expiration. Unlike the web reset, the source is left unchanged.
     */
    private fun resetSubscription(skuId: String) {
        getSubscription(skuId)?.apply {
            updateExpiration(null)
        }
    }

    /**
     * Sends a product id and purchase token to the app's service. The callback runs on the main
     * thread only if the request does not throw, and nothing is sent when no login is stored.
     */
    private fun asyncValidatePurchaseToken(
        productId: String,
        token: String,
        callback: () -> Unit,
    ) {
        if (!AppInstance.accountManager.isLoginPasswordExist()) return
        defaultScope.launch {
            try {
                coroutineScope {
                    val request =
                        PurchaseTokenValidationRequest(
                            productId,
                            token,
                        )
                    AppInstance.wingoService.validatePurchaseToken(request)
                }
            } catch (_: Exception) {
                return@launch
            }
            try {
                defaultScope.launch(Dispatchers.Main) {
                    callback()
                }
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    /**
     * startConnection is called only when the client is not ready, so repeated disconnect
     * callbacks do not stack connection attempts on a live client.
     */
    private fun connectToBillingService() {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    /**
     * Order matters: checkActiveSubscriptions first clears store entries that have no purchased
     * purchase, then handlePurchase sets dates for those that do. A non-OK query changes nothing.
     */
    private suspend fun restorePurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val result = billingClient.queryPurchasesAsync(params)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            checkActiveSubscriptions(result.purchasesList)
            handlePurchase(result.purchasesList)
        }
    }

    /**
     * The product list is built from knownSubscriptionSKUs, all as SUBS products, and the result
     * goes to onSkuDetailsResponse.
     */
    private suspend fun queryProductDetailsAsync() {
        if (knownSubscriptionSKUs.isNotEmpty()) {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        knownSubscriptionSKUs.map {
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        },
                    )
                    .build()
            val result = billingClient.queryProductDetails(queryProductDetailsParams)
            onSkuDetailsResponse(result.billingResult, result.productDetailsList)
        }
    }

    /**
     * The listener is told on the main thread in every branch. Prices are copied onto entries
     * whose skuId matches a returned productId, and details with no matching entry are ignored.
     */
    private fun onSkuDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (productDetailsList.isNullOrEmpty()) {
                    try {
                        defaultScope.launch(Dispatchers.Main) {
                            listener?.onProductDetailsResult(billingResult)
                        }
                    } catch (_: Exception) {
                    }
                } else {
                    productDetailsList.forEach { details ->
                        subscriptions.forEach { subscription ->
                            if (details.productId == subscription.skuId) {
                                subscription.updatePrice(details)
                            }
                        }
                    }
                    try {
                        defaultScope.launch(Dispatchers.Main) {
                            listener?.onProductDetailsResult(billingResult)
                        }
                    } catch (e: Exception) {
                        println(e.message)
                    }
                }
            }

            else -> {
                try {
                    defaultScope.launch(Dispatchers.Main) {
                        listener?.onProductDetailsResult(billingResult)
                    }
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }
    }

    /**
     * A null list clears nothing. Each ANDROID entry is cleared when no PURCHASED purchase lists
     * its id, so pending purchases count as absent, and web entries are never touched here.
     */
    private fun checkActiveSubscriptions(purchases: List<Purchase>?) {
        purchases?.let {
            subscriptions.filter { subscription -> subscription.paymentSource == WebSubscriptionSource.ANDROID }.forEach { subscription ->
                val activePurchases = purchases.filter { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED }
                val activeSubscription = activePurchases.filter { p -> subscription.skuId in p.products }
                if (activeSubscription.isEmpty()) {
                    resetSubscription(subscription.skuId)
                }
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state are handled. Each listed product gets an expiration
     * from the purchase time plus the entry's months, an analytics event when an order id exists,
     * acknowledgement if needed, and server token validation.
     */
    private fun handlePurchase(purchases: List<Purchase>?) {
        purchases?.let {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (skuId in purchase.products) {
                        (0 until subscriptions.size).forEach {
                            if (skuId == subscriptions[it].skuId) {
                                val exp = calculateExpDate(
                                    Date(purchase.purchaseTime),
                                    Calendar.MONTH, subscriptions[it].months,
                                )
                                subscriptions[it].updateExpiration(exp)
                                try {
                                    // Reads the price and currency set by onSkuDetailsResponse, so
                                    // the event carries whatever those fields hold when details
                                    // have not loaded yet.
                                    purchase.orderId?.let { orderId ->
                                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.subscription_payment, AnalyticsManager.RealCurrencyData(
                                            orderId,
                                            subscriptions[it].priceAmount,
                                            skuId,
                                            subscriptions[it].currencyCode,
                                        ))
                                    }
                                } catch (_: Exception) {
                                    // ignore
                                }
                            }
                        }
                    }

                    // Acknowledgement runs in its own coroutine. A failure is only logged and is
                    // attempted again the next time this purchase is handled.
                    if (!purchase.isAcknowledged) {
                        defaultScope.launch {
                            val acknowledgePurchaseResult =
                                billingClient.acknowledgePurchase(
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build(),
                                )
                            if (acknowledgePurchaseResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                Log.e(TAG, "Error acknowledging purchase: ${purchase.products}")
                            }
                        }
                    }

                    // The validation callback is empty, so nothing waits on the server's answer.
                    purchase.products.forEach {
                        asyncValidatePurchaseToken(it, purchase.purchaseToken) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Rolls the renewal date forward in steps of value units until it reaches now. For example, a
     * 3-month plan bought 14 months ago steps through 3, 6, 9, 12 and 15 months and returns
     * purchase plus 15 months, one month from now. A first step already in the future is returned
     * at once.
     */
    private fun calculateExpDate(purchaseDate: Date, field: Int, value: Int): Date {
        val calendar = Calendar.getInstance()
        val now = calendar.time

        calendar.time = purchaseDate
        calendar.add(field, value)
        val exp = calendar.time
        if (exp.compareTo(now) > 0) return exp

        while (calendar.time.compareTo(now) < 0) {
            calendar.add(field, value)
        }

        return calendar.time
    }

    /**
     * A null list with OK sends nothing to the listener. SERVICE_DISCONNECTED only reconnects
     * without notifying, and every other code, cancellation included, is forwarded to the listener
     * and logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                list?.let {
                    handlePurchase(it)
                    try {
                        defaultScope.launch(Dispatchers.Main) {
                            listener?.onPurchaseResult(billingResult)
                        }
                    } catch (e: Exception) {
                        println(e.message)
                    }
                }
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToBillingService()
            }

            else -> {
                try {
                    defaultScope.launch(Dispatchers.Main) {
                        listener?.onPurchaseResult(billingResult)
                    }
                } catch (_: Exception) {
                }
                Log.d(TAG, "BillingResult [" + billingResult.responseCode + "]: " + billingResult.debugMessage)
            }
        }
    }

    /**
     * Reconnects at once, and connectToBillingService skips the attempt if the client already
     * reports ready.
     */
    override fun onBillingServiceDisconnected() {
        android.util.Log.i(TAG, "Service disconnected")
        connectToBillingService()
    }

    /**
     * Only an OK setup triggers the details query, the restore and the listener call. A failed
     * setup is logged and nothing else happens.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            defaultScope.launch {
                queryProductDetailsAsync()
                restorePurchases()
            }
            try {
                defaultScope.launch(Dispatchers.Main) {
                    listener?.onBillingSetupResult(billingResult)
                }
            } catch (_: Exception) {
            }
        }
    }
}
