/*
 * Shows the offer for the 12-month subscription and starts its purchase through the shared
 * AppInstance.billing helper. When the view is created it connects billing with itself as
 * listener, wires the buttons and requests product details, showing a progress indicator
 * meanwhile. onProductDetailsResult then fills the price text and button title, and
 * onPurchaseResult reports a successful purchase to the host set in container. Billing is
 * disconnected again in onStop.
 */
package com.telletor.wingoplan.ui.subscription

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.billing.BillingHelperListener
import com.telletor.wingoplan.data.DatePeriod
import com.telletor.wingoplan.data.DatePeriodType
import com.telletor.wingoplan.databinding.FragmentSubscriptionActionBinding
import com.telletor.wingoplan.extensions.showSnackbar

/**
 * A simple [Fragment] subclass.
 * Use the [SubscriptionActionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SubscriptionActionFragment : Fragment(), BillingHelperListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentSubscriptionActionBinding? = null
    private val binding get() = _binding!!

    /**
     * Set by the host before the fragment is committed; the buttons and purchase result call it
     * null-safely, so without it they do nothing.
     */
    public var container: SubscriptionActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSubscriptionActionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.send(AnalyticsManager.WinGoEvent.promo_shop_open)

        // Registers this fragment to receive the billing callbacks below; paired with disconnect
        // in onStop.
        AppInstance.billing.connect(this)

        binding.btnPaymentHelp.visibility = View.VISIBLE
        binding.btnPaymentHelp.setOnClickListener {
            SubscriptionHelpActivity.start(requireContext())
        }

        binding.btnCancel.setOnClickListener {
            container?.onActionClose()
        }

        binding.btnDone.setOnClickListener {
            container?.onActionDone()
        }

        binding.btnEula.setOnClickListener {
            val link = getString(R.string.eula_link)
            showLink(link)
        }

        binding.btnPolicy.setOnClickListener {
            val link = getString(R.string.policy_link)
            showLink(link)
        }

        binding.btnGetPremium.setOnClickListener {
            // When purchase returns false, the user sees the buy-error alert and nothing else
            // happens here.
            if (!AppInstance.billing.purchase(this.activity!!, BillingHelper.BILLING_SUBSCRIPTION_12M)) {
                val message = getString(R.string.subscriptions_buy_error)
                showAlert(message)
            }
        }

        // The answer arrives in onProductDetailsResult, which hides the indicator shown below and
        // reveals the second title.
        AppInstance.billing.queryProductsAsync()

        binding.ctrlActivityIndicator.visibility = View.VISIBLE
        binding.secondTitle.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        AppInstance.billing.disconnect()
    }

    /**
     * Drops the binding so the fragment does not keep the destroyed view alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubscriptionActionFragment()
    }

    /**
     * Picks the unit word for a period, plural when amount exceeds 1: amount 1 with month gives
     * common_text_month, amount 3 gives common_text_months. With weekAsDays set, a week always
     * gives the plural days word, since the caller has already turned weeks into a day count.
     * Types not listed return an empty string.
     */
    private fun getDatePeriodDescription(period: DatePeriod, weekAsDays: Boolean): String {
        val multiply = period.amount > 1
        when (period.type) {
            DatePeriodType.day -> return if (multiply) getString(R.string.common_text_days) else getString(R.string.common_text_day)
            DatePeriodType.week ->
                if (weekAsDays) {
                    return getString(R.string.common_text_days)
                } else {
                    return if (multiply) getString(R.string.common_text_weeks) else getString(R.string.common_text_week)
                }

            DatePeriodType.month -> return if (multiply) getString(R.string.common_text_months) else getString(R.string.common_text_month)
            DatePeriodType.year -> return if (multiply) getString(R.string.common_text_years) else getString(R.string.common_text_year)
            else -> {}
        }

        return ""
    }

    override fun onBillingSetupResult(billingResult: BillingResult) {
    }

    override fun onProductDetailsResult(billingResult: BillingResult) {
        binding.ctrlActivityIndicator.visibility = View.GONE
        // If the product is absent, only the indicator is hidden and the button keeps its layout
        // text.
        val product = AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)
        product?.let {
            if (it.isTrial) {
                binding.btnGetPremium.text = getString(R.string.subscriptions_button_try_free_title)
                // Weeks become days so the number matches the days word: a 2-week trial gives 14,
                // a 5-day trial stays 5; other units pass their amount through unchanged.
                val days = if (product.trialDuration.type == DatePeriodType.week) product.trialDuration.amount * 7 else product.trialDuration.amount
                binding.secondTitle.visibility = View.VISIBLE
                binding.secondTitle.text = resources.getString(
                    R.string.subscriptions_action_second_trial_title_android,
                    days,
                    getDatePeriodDescription(product.trialDuration, true),
                    product.priceTitle,
                    product.priceMonthTitle
                )

            } else {
                // The regular offer shows the total price and the per-month price, and the button
                // reads activate rather than try free.
                binding.secondTitle.visibility = View.VISIBLE
                binding.secondTitle.text = resources.getString(
                    R.string.subscriptions_action_second_title_android,
                    product.priceTitle,
                    product.priceMonthTitle
                )
                binding.btnGetPremium.text = getString(R.string.subscriptions_button_activate_title)
            }
        }
    }

    override fun onPurchaseResult(billingResult: BillingResult) {
        binding.ctrlActivityIndicator.visibility = View.GONE
        // Only an OK response closes the flow through onActionDone; any other code just hides the
        // indicator and leaves the screen open.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            container?.onActionDone()
        }
    }

    private fun showLink(link: String) {
        try {
            // Asks the system for its browser app and hands it the link as data.
            val defaultIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            defaultIntent.data = Uri.parse(link)
            startActivity(defaultIntent)
        } catch (e: Exception) {
            activity?.let { act ->
                view?.let { v ->
                    act.showSnackbar(
                        v, getString(R.string.error_network), Snackbar.LENGTH_SHORT
                    )
                }
            }
        }
    }

    private fun showAlert(message: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.common_title_attention))
        builder.setMessage(message)
        // The OK handler is empty; tapping it only dismisses the dialog.
        builder.setPositiveButton(resources.getString(R.string.common_button_title_ok)) { _: DialogInterface, _: Int ->
        }
        val dialog = builder.create()
        dialog.show()
    }
}
