// Stand-in for the part of the com.eltenix analytics SDK this app calls (the SDK itself is not
// available): only the members the app and the purchases module use.
package com.eltenix.analytics.external

/**
 * Log levels of the SDK's own log. Declared from the least to the most detailed, so a message is
 * written when its level's ordinal is not above the configured one.
 */
enum class DTDLogLevel {
    Error,
    Debug
}
