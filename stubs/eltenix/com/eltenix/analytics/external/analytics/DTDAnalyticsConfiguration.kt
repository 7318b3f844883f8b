// Stand-in for the part of the com.eltenix analytics SDK this app calls (the SDK itself is not
// available): only the members the app uses.
package com.eltenix.analytics.external.analytics

import com.eltenix.analytics.external.DTDLogLevel

/**
 * Settings handed to DTDAnalytics.initialize; only the log level is kept.
 */
class DTDAnalyticsConfiguration {
    internal var level: DTDLogLevel = DTDLogLevel.Error

    fun setLogLevel(logLevel: DTDLogLevel) {
        level = logLevel
    }
}
