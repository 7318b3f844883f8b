/*
 * Wraps Firebase Remote Config for the only_promo_subscription flag. First access sets a local
 * false default and starts a fetch-and-activate, and refresh starts another one.
 */
package com.telletor.wingoplan.application

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfigManager {
    private var isOnlyPromoSubscription: Boolean = false
    init {
        setLocalDefaults()
        loadRemoteData()
    }

    fun setOnlyPromoSubscription(onlyPromo: Boolean) {
        isOnlyPromoSubscription = onlyPromo
    }

    fun isOnlyPromoSubscription(): Boolean {
        // Reads the activated remote value, falling back to the false default until a fetch has
        // been activated.
        val value = Firebase.remoteConfig.getBoolean("only_promo_subscription")
        return value
    }

    fun refresh() {
        loadRemoteData()
    }

    private fun setDebugMode() {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
    }

    private fun setLocalDefaults() {
        Firebase.remoteConfig.setDefaultsAsync(mapOf(
            "only_promo_subscription" to false,
        ))
    }

    private fun loadRemoteData() {
        // The completion result is not acted on; fetched values take effect once activation
        // finishes.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            task.isSuccessful
        }
    }
}
