/*
 * Opens the subscription settings page, waits for its offer list to become visible, then clicks
 * buy, restore and the paywall's get-premium button in turn. After every click, assertErrorAlert
 * checks the same outcome, so all three paths must fail in the same way.
 */
package com.telletor.wingoplan

import android.view.View
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** With no Play Store, buying and restoring leave the user unpaid and show the error alert. */
@RunWith(RobolectricTestRunner::class)
class BillingUnavailableTest {
    /**
     * The newest alert must carry the subscriptions_buy_error text. It is then dismissed, and the
     * subscription type must still be FREE, so the failed attempt left no paid state behind.
     */
    private fun assertErrorAlert() {
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(AppInstance.context()!!.getString(R.string.subscriptions_buy_error), org.robolectric.Shadows.shadowOf(alert).message.toString())
        alert.dismiss()
        assertEquals(SubscriptionType.FREE, AppInstance.billing.subscriptionInfo().type)
    }

    @Test
    fun buyAndRestoreStayUnpaid() {
        val activity = TestHost.launch().get()
        CoreHost.openSettingsRow(activity, 1)
        val offers = TestHost.settingsPage(activity, "subscription")!!.requireView()
        // the offers appear once billing has answered
        CoreHost.waitUntil { offers.findViewById<View>(R.id.layoutListContainer).visibility == View.VISIBLE }

        offers.findViewById<View>(R.id.btnBuyPremium).performClick()
        assertErrorAlert()
        offers.findViewById<View>(R.id.btnRestore).performClick()
        assertErrorAlert()

        // the paywall's "Get premium" too
        val paywall = Robolectric.buildActivity(SubscriptionActionActivity::class.java).setup().get()
        // Runs queued main-looper work so the paywall has finished setting up before its button is
        // clicked.
        TestHost.idle()
        paywall.findViewById<View>(R.id.btnGetPremium).performClick()
        assertErrorAlert()
    }
}
