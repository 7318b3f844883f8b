/*
 * Receiver for the product-detail query parameters built from one purchase, together with that
 * purchase's order id, token, quantity and state.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.QueryProductDetailsParams

internal interface IQueryProductDetailsParams {

    fun productsUpdated(orderId: String,
                        purchaseToken: String,
                        quantity: Int,
                        purchaseState: Int,
                        queryParams: QueryProductDetailsParams)

}
