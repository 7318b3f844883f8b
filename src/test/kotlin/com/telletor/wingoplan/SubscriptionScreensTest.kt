package com.telletor.wingoplan

import android.content.Intent
import android.view.View
import com.telletor.wingoplan.data.DatePeriod
import com.telletor.wingoplan.data.DatePeriodType
import com.telletor.wingoplan.extensions.parseISODuration
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionFragment
import com.telletor.wingoplan.ui.subscription.SubscriptionHelpActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionPromoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings › Subscription shows the status and offers; the paywall offers premium, its Done
 * opens the offers; the promo page; pay-on-web help opens the site and closes.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {
    @Test
    fun subscriptionScreens() {
        // a store price with an empty period gives no period
        assertEquals(DatePeriod(DatePeriodType.empty, 0), "".parseISODuration())
        val activity = TestHost.launch().get()
        CoreHost.openSettingsRow(activity, 1)
        val offers = TestHost.settingsPage(activity, "subscription")!!.requireView()
        CoreHost.waitUntil { offers.findViewById<View>(R.id.layoutListContainer).visibility == View.VISIBLE }
        // a free user: two offer cards on the premium page; the comparison on the free page
        assertEquals(View.VISIBLE, offers.findViewById<View>(R.id.layoutPremium).visibility)
        assertEquals(2, offers.findViewById<android.view.ViewGroup>(R.id.layoutListContainer).childCount)
        offers.findViewById<View>(R.id.btnSubscriptionFree).performClick()
        assertEquals(View.VISIBLE, offers.findViewById<View>(R.id.layoutFree).visibility)
        assertEquals(View.GONE, offers.findViewById<View>(R.id.layoutPremium).visibility)

        // pay on the web
        offers.findViewById<View>(R.id.btnPaymentHelp).performClick()
        val helpIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionHelpActivity::class.java.name, helpIntent.component?.className)
        val help = Robolectric.buildActivity(SubscriptionHelpActivity::class.java, helpIntent).setup().get()
        help.findViewById<View>(R.id.tvbSubsHelpGoWebButton).performClick()
        val site = shadowOf(help).nextStartedActivity
        assertEquals("https://app.subscriptions.example/buy", site.data.toString())
        help.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(help.isFinishing)

        // the paywall (remote flag off: the action page); Done opens the offers and closes it
        val paywall = Robolectric.buildActivity(SubscriptionActionActivity::class.java).setup().get()
        TestHost.idle()
        assertTrue(paywall.supportFragmentManager.findFragmentById(R.id.frameLayout) is SubscriptionActionFragment)
        paywall.findViewById<View>(R.id.btnDone).performClick()
        assertEquals(ModalContainerActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component?.className)
        assertTrue(paywall.isFinishing)

        // the promo page in the paywall: its close button shows after 3 s and closes the paywall
        val promoHost = Robolectric.buildActivity(SubscriptionActionActivity::class.java, Intent()).setup().get()
        val promo = SubscriptionPromoFragment.newInstance().apply { container = promoHost }
        promoHost.supportFragmentManager.beginTransaction().replace(R.id.frameLayout, promo).commitNow()
        val close = promo.requireView().findViewById<View>(R.id.promo_btn_close)
        assertEquals(View.INVISIBLE, close.visibility)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(promoHost.isFinishing)
    }
}
