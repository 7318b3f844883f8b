/*
 * Lists the shared collaborators that the purchase and restore logic take from one factory:
 * lifecycle, billing products, the billing repository and a separate restore repository.
 */
package com.eltenix.googlepurchases.internal.core

import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingProducts
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepository
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepositoryRestore
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycleRepository

internal interface ICoreFactory {

    val lifeCycle: ILifecycleRepository
    val billingProducts: IGoogleBillingProducts
    val billingRepository: IGoogleBillingRepository
    val billingRepositoryRestore: IGoogleBillingRepositoryRestore
}
