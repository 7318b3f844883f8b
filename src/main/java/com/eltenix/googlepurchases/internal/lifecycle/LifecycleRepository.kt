/*
 * Owns one AndroidLifecycle, created along with the repository, and forwards each added listener
 * to it.
 */
package com.eltenix.googlepurchases.internal.lifecycle

import android.app.Application

class LifecycleRepository(applicationContext: Application) : ILifecycleRepository {

    val androidLifecycle = AndroidLifecycle(applicationContext)

    override fun addLifeCycleListener(lifecycle: ILifecycle) {
        androidLifecycle.setLifecycleListener(lifecycle)
    }
}
