/*
 * Declares the billing calls the rest of the package goes through: connecting, disconnecting, and
 * product queries.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The purchase-update client's connection and product details queries.
 */
internal interface IGoogleBillingRepository {

    /**
     * Returns nothing, so the product details can only reach the caller through
     * resultProductDetails.
     */
    fun queryProductDetailsAsync(
        queryProductDetails: QueryProductDetailsParams,
        resultProductDetails: ProductDetailsResponseListener
    )

    fun startConnection()

    fun endConnection()
}
