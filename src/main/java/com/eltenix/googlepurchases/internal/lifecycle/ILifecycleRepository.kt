/*
 * Lets callers subscribe an ILifecycle to billing-activity create and destroy events.
 */
package com.eltenix.googlepurchases.internal.lifecycle

interface ILifecycleRepository {
    fun addLifeCycleListener(lifecycle: ILifecycle)
}
