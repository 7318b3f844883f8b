/*
 * Restores products through Core's restore logic; skipped while that logic is still null.
 */
package com.eltenix.googlepurchases.internal.core

internal object RestoreProductsAction : () -> Unit {

    override fun invoke() {
        Core.purchaseRestoreLogic?.productsRestore()
    }
}
