/*
 * Builds and caches the billing, restore and lifecycle collaborators that the purchase logic reads
 * through ICoreFactory. Each one is created lazily on first access and then reused for the life of
 * the factory. In PUBLICATION mode, several threads reading at the same time may each run the
 * initializer, but only one result is kept.
 */
package com.eltenix.googlepurchases.internal.core

import android.app.Application
import android.content.Context

import com.eltenix.googlepurchases.internal.googlebilling.BillingClientFactory
import com.eltenix.googlepurchases.internal.googlebilling.BillingClientRestoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.BillingProducts
import com.eltenix.googlepurchases.internal.googlebilling.BillingRepository
import com.eltenix.googlepurchases.internal.googlebilling.BillingRepositoryRestore
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingProducts
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepository
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepositoryRestore
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycleRepository
import com.eltenix.googlepurchases.internal.lifecycle.LifecycleRepository
import kotlin.LazyThreadSafetyMode.PUBLICATION

internal class CoreFactory(
    val context: Context
) : ICoreFactory {

    /**
     * Reading this value also creates billingProducts, because that object is passed in as the
     * billing client's listener.
     */
    private val billingRepositoryLazy = lazy(PUBLICATION) {
        BillingRepository(
            billingClientFactory = BillingClientFactory(
                context = context,
                listener = billingProducts
            )
        )
    }

    private val billingRepositoryRestoreLazy = lazy(PUBLICATION) {
        BillingRepositoryRestore(
            billingClientFactory = BillingClientRestoreFactory(
                context = context
            )
        )
    }

    private val lifecycleRepositoryLazy = lazy(PUBLICATION) {
        LifecycleRepository(
            applicationContext = (context as Application)
        )
    }

    override val lifeCycle: ILifecycleRepository
        get() = lifecycleRepositoryLazy.value

    private val billingProductsLazy = lazy(PUBLICATION, BillingProductsProvider)

    override val billingProducts: IGoogleBillingProducts
        get() = billingProductsLazy.value

    override val billingRepository: IGoogleBillingRepository
        get() = billingRepositoryLazy.value

    override val billingRepositoryRestore: IGoogleBillingRepositoryRestore
        get() = billingRepositoryRestoreLazy.value

    /**
     * Returns a new BillingProducts on each call; the lazy above keeps only the first result.
     */
    private object BillingProductsProvider : () -> IGoogleBillingProducts {
        override fun invoke(): IGoogleBillingProducts {
            return BillingProducts()
        }
    }
}
