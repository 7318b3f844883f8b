package com.eltenix.googlepurchases.internal.logic

internal interface IPurchaseLogic {
    /**
     * Registers the purchase tracking listeners.
     */
    fun startSDK()
}
