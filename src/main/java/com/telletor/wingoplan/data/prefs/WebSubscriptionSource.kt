/*
 * Maps an integer ordinal back to a subscription source.
 */
package com.telletor.wingoplan.data.prefs

import java.util.NoSuchElementException

enum class WebSubscriptionSource {
    WEB,
    IOS,
    ANDROID ;

    companion object {
        fun fromInt(value: Int): WebSubscriptionSource {
            return try {
                // An ordinal outside 0..2, such as 5 or -1, makes first throw, so WEB is returned.
                WebSubscriptionSource.values().first { it.ordinal == value }
            } catch (e: NoSuchElementException) {
                WebSubscriptionSource.values().first()
            }
        }
    }
}
