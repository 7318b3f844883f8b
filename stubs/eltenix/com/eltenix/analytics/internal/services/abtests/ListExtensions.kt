// Stand-in for the part of the com.eltenix analytics SDK this app calls (the SDK itself is not
// available): only the members the app uses.
package com.eltenix.analytics.internal.services.abtests

/**
 * Returns a new list with the element appended; the receiver is left unchanged.
 */
fun <T> List<T>.add(element: T): List<T> = this + element
