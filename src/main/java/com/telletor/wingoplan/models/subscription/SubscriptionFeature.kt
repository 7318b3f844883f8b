/*
 * Describes one row of a subscription feature list: a title, a row kind, and premium and free
 * values, with free defaulting to an Empty value.
 */
package com.telletor.wingoplan.models.subscription

data class SubscriptionFeature(
    val title: String,
    val type: FeatureType = FeatureType.Premium,
    val premiumValue: SubscriptionFeatureValue,
    val freeValue: SubscriptionFeatureValue = SubscriptionFeatureValue()
) {
    enum class FeatureType{
        Premium, Comparision, Header
    }
}
