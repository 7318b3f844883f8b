/*
 * Holds one cell value as text, an image resource id or nothing, defaulting to Empty.
 */
package com.telletor.wingoplan.models.subscription

data class SubscriptionFeatureValue(
    val type: FeatureValueType = FeatureValueType.Empty,
    val text: String = "",
    val imageId: Int = 0
) {
    enum class FeatureValueType {
        Text, Image, Empty
    }
}
