package com.eltenix.googlepurchases.internal.lifecycle

/**
 * Told when the billing proxy activity is created and destroyed.
 */
interface ILifecycle {
    fun onBillingActivityCreated()
    fun onBillingActivityDestroy()
}
