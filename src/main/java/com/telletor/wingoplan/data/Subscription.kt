/*
 * Holds a subscription product's id, its display prices, an optional expiry date and the source it
 * was paid through.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.WebSubscriptionSource
import java.util.Date

data class Subscription(val skuId: String, var price: String? = null, var priceMonth: String? = null,
                        var expirationDate: Date? = null, var paymentSource: WebSubscriptionSource)
