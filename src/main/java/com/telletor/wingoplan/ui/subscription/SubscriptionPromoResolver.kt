package com.telletor.wingoplan.ui.subscription

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.RemoteConfigManager
import com.telletor.wingoplan.data.Constants

class SubscriptionPromoResolver {

    companion object {
        /**
         * Decided only by the remote config flag.
         */
        fun isShowPromo(): Boolean {
            if (RemoteConfigManager.isOnlyPromoSubscription()) return true
            return false
        }

        fun increase() {
            val counter = AppInstance.dataManager.promoCounter
            val repeatCount = AppInstance.dataManager.promoRepeatCount
            // While repeats remain, the counter runs up to PROMO_LIMIT. Then it restarts at 1 and
            // one repeat is used up.
            if (repeatCount < Constants.PROMO_LIMIT_REPEAT) {
                if (counter >= Constants.PROMO_LIMIT) {
                    AppInstance.dataManager.promoCounter = 1
                    AppInstance.dataManager.promoRepeatCount = repeatCount + 1
                } else {
                    AppInstance.dataManager.promoCounter = counter + 1
                }
            } else {
                // after the fixed repeats the counter cycles up to a random limit
                if (AppInstance.dataManager.promoRandomLimit == 0)  {
                    val limit = (6..10).random()
                    AppInstance.dataManager.promoRandomLimit = limit
                }

                // With limit 7 the counter climbs to 8, then resets to 0, unlike the reset to 1
                // above.
                if (counter > AppInstance.dataManager.promoRandomLimit) {
                    AppInstance.dataManager.promoCounter = 0

                } else {
                    AppInstance.dataManager.promoCounter = counter + 1
                }
            }
        }
    }
}
