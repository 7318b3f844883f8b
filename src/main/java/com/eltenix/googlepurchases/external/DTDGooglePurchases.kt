/*
 * Public entry point of the purchase module; both calls delegate straight to Core.
 */
package com.eltenix.googlepurchases.external

import android.content.Context

import com.eltenix.googlepurchases.internal.core.Core

object DTDGooglePurchases {

    fun initialize(context: Context) {
        Core.initialize(context)
    }

    fun startAutoTracking() {
        Core.startAutoTracking()
    }
}
