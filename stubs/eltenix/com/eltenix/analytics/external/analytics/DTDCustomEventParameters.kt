// Stand-in for the part of the com.eltenix analytics SDK this app calls (the SDK itself is not
// available): only the members the app uses.
package com.eltenix.analytics.external.analytics

/**
 * Named parameters of one custom event, kept in insertion order; a repeated key replaces the value.
 */
class DTDCustomEventParameters {
    internal val values = LinkedHashMap<String, Any>()

    fun add(key: String, value: Int) {
        values[key] = value
    }

    fun add(key: String, value: Boolean) {
        values[key] = value
    }

    fun add(key: String, value: String) {
        values[key] = value
    }
}
