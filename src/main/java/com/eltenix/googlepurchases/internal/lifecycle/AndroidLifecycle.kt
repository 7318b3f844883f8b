/*
 * Watches every activity of the app and tells each registered ILifecycle listener when the Play
 * billing proxy activity is created or destroyed; all other lifecycle events are ignored.
 */
package com.eltenix.googlepurchases.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class AndroidLifecycle(val context: Context) : Application.ActivityLifecycleCallbacks {

    companion object {
        const val billingActivityClassName = "com.android.billingclient.api.ProxyBillingActivity"
    }

    private var lifecycleListeners: List<ILifecycle> = emptyList()

    /**
     * Registration happens on construction, so the given context's applicationContext must be an
     * Application or this cast throws.
     */
    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (billingActivityClassName == activity.localClassName) {
            for (listener in lifecycleListeners) {
                listener.onBillingActivityCreated()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (billingActivityClassName == activity.localClassName) {
            for (listener in lifecycleListeners) {
                listener.onBillingActivityDestroy()
            }
        }
    }

    fun setLifecycleListener(lifecycle: ILifecycle) {
        // Builds a new list instead of changing the old one, so a dispatch loop already running
        // keeps iterating its own list; the same listener added twice is notified twice.
        lifecycleListeners = lifecycleListeners + lifecycle
    }
}
