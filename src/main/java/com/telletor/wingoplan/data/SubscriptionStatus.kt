/*
 * Pairs a subscription type with an optional expiry date.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.SubscriptionType
import java.util.Date

data class SubscriptionStatus(val type: SubscriptionType, val expirationDate: Date? = null)
