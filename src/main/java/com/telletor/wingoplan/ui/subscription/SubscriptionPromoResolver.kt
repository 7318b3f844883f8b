/*
 * Decides whether the promo is shown and advances a promo counter stored in
 * AppInstance.dataManager. The counter first cycles up to Constants.PROMO_LIMIT for a fixed number
 * of rounds, tracked by the repeat count. After that it cycles up to a random limit that is picked
 * once and stored.
 */
package com.telletor.wingoplan.ui.subscription

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.RemoteConfigManager
import com.telletor.wingoplan.data.Constants

class SubscriptionPromoResolver {

    companion object {
        fun isShowPromo(): Boolean {
            // Only the remote config flag decides the result; the counters that increase updates
            // are not read here.
            if (RemoteConfigManager.isOnlyPromoSubscription()) return true
            return false
        }

        fun increase() {
            val counter = AppInstance.dataManager.getPromoCounter()
            val repeatCount = AppInstance.dataManager.getPromoRepeatCount()
            if (repeatCount < Constants.PROMO_LIMIT_REPEAT) {
                // Reaching the limit resets the counter to 1 and adds a round; with a limit of 3,
                // a counter of 3 would go back to 1.
                if (counter >= Constants.PROMO_LIMIT) {
                    AppInstance.dataManager.setPromoCounter(1)
                    AppInstance.dataManager.setPromoRepeatCount(repeatCount + 1)
                } else {
                    AppInstance.dataManager.setPromoCounter(counter + 1)
                }
            } else {
                // after the fixed repeats the counter cycles up to a random limit
                if (AppInstance.dataManager.getPromoRandomLimit() == 0)  {
                    val limit = (6..10).random()
                    AppInstance.dataManager.setPromoRandomLimit(limit)
                }

                // The counter resets to 0 only after it exceeds the limit; with a limit of 7 it
                // climbs to 8 and then drops to 0.
                if (counter > AppInstance.dataManager.getPromoRandomLimit()) {
                    AppInstance.dataManager.setPromoCounter(0)

                } else {
                    AppInstance.dataManager.setPromoCounter(counter + 1)
                }
            }
        }
    }
}
