package com.telletor.wingoplan

import android.view.View
import android.view.ViewGroup
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.data.prefs.WebSubscriptionSource
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

/**
 * A web subscription the server lists makes the logged-in user premium (Settings ›
 * Subscription shows it); logging out makes the user free; an account the server lists nothing
 * for is free, even with a web expiry stored from before.
 */
@RunWith(RobolectricTestRunner::class)
class WebSubscriptionTest {
    private fun logIn(login: String, password: String) {
        val tokens = JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            this.login = login; this.password = password; syncEnabled = true
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
        }
    }

    @Test
    fun webSubscriptionStatus() {
        val (login, password) = CoreHost.activeAccount("cat", "cat@example.org")
        TestHost.server.subscriptions["cat@example.org"] = mutableListOf(mapOf("expires_on" to "2099-01-01T00:00",
            "group" to "premium", "id" to UUID.randomUUID().toString(), "is_trial" to false, "source" to 0, "title" to "Premium"))
        logIn(login, password)
        val activity = TestHost.launch().get()
        CoreHost.online()

        CoreHost.openSettingsRow(activity, 1)
        val offers = TestHost.settingsPage(activity, "subscription")!!.requireView()
        CoreHost.waitUntil { offers.findViewById<View>(R.id.tvPremiumExpiration) != null }
        assertEquals(SubscriptionType.PREMIUM, AppInstance.billing.subscriptionInfo().type)
        assertEquals(WebSubscriptionSource.WEB, AppInstance.billing.currentSubscription()!!.paymentSource)

        // log out in Settings › Sync
        CoreHost.openSettingsRow(activity, 2)
        TestHost.settingsPage(activity, "login")!!.requireView().findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(SubscriptionType.FREE, AppInstance.billing.subscriptionInfo().type)

        // another account with nothing on the server, while a web expiry from before is still stored
        val (login2, password2) = CoreHost.activeAccount("dan", "dan@example.org")
        logIn(login2, password2)
        AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_WEB)!!.updateExpiration(Date(4_000_000_000_000L))
        CoreHost.openSettingsRow(activity, 1)
        val offers2 = TestHost.settingsPage(activity, "subscription")!!.requireView()
        CoreHost.waitUntil { AppInstance.billing.subscriptionInfo().type == SubscriptionType.FREE &&
            offers2.findViewById<ViewGroup>(R.id.layoutListContainer).childCount == 2 }
        assertNotNull(offers2.findViewById<View>(R.id.btnBuyPremium))
    }
}
