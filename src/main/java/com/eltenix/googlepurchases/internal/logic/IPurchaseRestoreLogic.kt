package com.eltenix.googlepurchases.internal.logic

internal interface IPurchaseRestoreLogic {
    /**
     * Reads the existing subscriptions and reports them as subscription history.
     */
    fun productsRestore()
}
