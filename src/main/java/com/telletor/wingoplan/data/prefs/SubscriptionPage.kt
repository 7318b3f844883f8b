package com.telletor.wingoplan.data.prefs

/**
 * The two pages of the subscription screen, free and premium.
 */
enum class SubscriptionPage {
    FREE,
    PREMIUM
}
