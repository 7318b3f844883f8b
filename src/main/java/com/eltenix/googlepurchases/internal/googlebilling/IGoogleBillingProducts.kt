/*
 * A purchases-update listener that also accepts a receiver for the product-detail queries built
 * from those purchases.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.PurchasesUpdatedListener

internal interface IGoogleBillingProducts: PurchasesUpdatedListener {

    fun addQueryProductDetailsListener(listener: IQueryProductDetailsParams)

}
