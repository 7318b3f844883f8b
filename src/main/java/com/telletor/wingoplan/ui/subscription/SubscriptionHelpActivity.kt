/*
 * Shows a subscription payment help screen that marks whether the user is logged in, reports the
 * screen opening to analytics, and lets the user close it or open the purchase page in a browser.
 * onCreate must set the view binding first, because the login icon and the error snackbar both
 * read it.
 */
package com.telletor.wingoplan.ui.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.databinding.ActivitySubscriptionHelpBinding
import com.telletor.wingoplan.extensions.showSnackbar

class SubscriptionHelpActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts the screen with a plain explicit intent and no extras, so the screen reads the
         * login state from AppInstance when it is created.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SubscriptionHelpActivity::class.java))
        }
    }

    private lateinit var binding: ActivitySubscriptionHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySubscriptionHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A login that is empty or only whitespace counts as logged out and shows the point
        // drawable; any other value shows the checkmark.
        if (AppInstance.accountManager.login.isNotBlank()) {
            binding.imgSubsHelpLogin.setImageDrawable(getDrawable(R.drawable.ic_checkmark))
        } else {
            binding.imgSubsHelpLogin.setImageDrawable(getDrawable(R.drawable.point))
        }
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.open_screen, AnalyticsManager.ScreenName.pay_web)
    }

    // CLICKS
    fun onClickCancel(view: View) {
        finish()
    }

    fun onGoToSite(view: View) {
        val link = "https://app.subscriptions.example/buy"
        showLink(link)
    }

    private fun showLink(link: String) {
        try {
            // The selector intent resolves only to an app in the browser category, with the page
            // address attached as data, so the page opens in a browser rather than in another app
            // that handles the address.
            val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            selectorIntent.data = Uri.parse(link)
            startActivity(selectorIntent)
        } catch (e: Exception) {
            showSnackbar(
                binding.root,
                getString(R.string.error_network),
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
