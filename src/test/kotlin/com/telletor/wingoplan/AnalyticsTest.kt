package com.telletor.wingoplan

import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.googlepurchases.internal.lifecycle.AndroidLifecycle
import com.telletor.wingoplan.application.RemoteConfigManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Screens send their analytics events to the SDK; the purchases module, started with the
 * analytics, watches for the billing screen; the remote flag only_promo_subscription is false offline.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun eventsAutoTrackingAndRemoteFlag() {
        val activity = TestHost.launch().get()
        CoreHost.openSettingsRow(activity, 1)
        assertTrue(DTDAnalytics.sentEvents.toString(), "open_screen {title=subscription}" in DTDAnalytics.sentEvents)
        assertTrue("open_shop" in DTDAnalytics.sentEvents)

        assertFalse(RemoteConfigManager.isOnlyPromoSubscription())

        // purchase auto-tracking: the purchases module watches the activities for the billing screen
        val callbacks = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }
        val listeners = AndroidLifecycle::class.java.getDeclaredField("lifecycleListeners").apply { isAccessible = true }
        CoreHost.waitUntil {
            (callbacks.get(activity.application) as List<*>).filterIsInstance<AndroidLifecycle>().any { (listeners.get(it) as List<*>).isNotEmpty() }
        }
    }
}
