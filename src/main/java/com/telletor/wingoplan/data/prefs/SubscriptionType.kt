package com.telletor.wingoplan.data.prefs

/**
 * The user's subscription tier, either free or premium.
 */
enum class SubscriptionType {
    FREE,
    PREMIUM
}
