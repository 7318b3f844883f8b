/*
 * Presents the promo subscription offer by connecting to the shared billing helper, asking it for
 * product details, and filling in a struck-through regular price and a highlighted promo price
 * when those details come back through the BillingHelperListener callbacks. The close button stays
 * hidden for three seconds, and a tap on it is forwarded to the container listener. The buy button
 * starts a purchase through AppInstance.billing, and only a successful purchase result is reported
 * to the container. The billing connection is opened in onViewCreated and closed in onDestroyView
 * just before the binding is cleared.
 */
package com.telletor.wingoplan.ui.subscription

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.billing.BillingHelperListener
import com.telletor.wingoplan.databinding.FragmentSubscriptionPromoBinding
import com.telletor.wingoplan.extensions.showSnackbar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubscriptionPromoFragment : Fragment(), BillingHelperListener {

    companion object {
        @JvmStatic
        fun newInstance() = SubscriptionPromoFragment()
    }

    private var _binding: FragmentSubscriptionPromoBinding? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws, because _binding is null
     * at those times.
     */
    private val binding get() = _binding!!

    /**
     * The host sets this from outside; while it is null, close taps and successful purchases are
     * dropped without notice.
     */
    var container: SubscriptionActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriptionPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // start close button
        binding.promoBtnClose.visibility = View.INVISIBLE
        // The coroutine is tied to the view lifecycle, so if the view is destroyed within the 3000
        // ms the coroutine is cancelled and never touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            binding.promoBtnClose.visibility = View.VISIBLE
        }

        binding.promoBtnClose.setOnClickListener {

            container?.onActionClose()
        }

        // EULA
        binding.promoBtnEula.setOnClickListener {
            showLink(getString(R.string.eula_link))
        }

        // POLICY
        binding.promoBtnPolicy.setOnClickListener {
            showLink(getString(R.string.policy_link))
        }

        // BUY
        binding.promoBtnBuy.setOnClickListener {
            // A false result means the purchase flow could not be started, and an alert is shown.
            // A true result only means the flow began; the outcome arrives later in
            // onPurchaseResult.
            val queryPart = AppInstance.billing.purchase(activity as Activity, BillingHelper.BILLING_SUBSCRIPTION_PROMO_12M)
            if (!queryPart) {
                val errorMessage = getString(R.string.subscriptions_buy_error)
                showAlert(errorMessage)
            }
        }
        // HELP
        if (Locale.getDefault().language != Locale("ru").language){
            binding.btnPaymentHelp.visibility = View.GONE
        } else {
            binding.btnPaymentHelp.visibility = View.VISIBLE
            binding.btnPaymentHelp.setOnClickListener {
                SubscriptionHelpActivity.start(requireContext())
            }
        }

        // The fragment is passed to connect as the listener before the product query is issued, so
        // the query result can reach onProductDetailsResult.
        AppInstance.billing.connect(this)
        AppInstance.billing.queryProductsAsync()

        // fill original price duration etc.
        binding.promoActivityIndicator.visibility = View.VISIBLE

        // Both price titles stay hidden, and the spinner stays visible, until
        // onProductDetailsResult finds the matching products.
        binding.promoTitleDiscount.visibility = View.GONE
        binding.promoTitleOriginal.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppInstance.billing.disconnect()
        _binding = null
    }


    /**
     * The setup outcome is ignored; the screen reacts only to product details and purchase
     * results.
     */
    override fun onBillingSetupResult(billingResult: BillingResult) {
    }

    /**
     * The response code is not checked here. Each title appears only when getSubscription returns
     * a product for it: the regular product supplies the struck-through original price, and the
     * promo product supplies the discounted price. A missing product leaves its title hidden, as
     * set in onViewCreated.
     */
    override fun onProductDetailsResult(billingResult: BillingResult) {
        binding.promoActivityIndicator.visibility = View.GONE
        var subs = AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)
        if (subs != null) {
            binding.promoTitleOriginal.visibility = View.VISIBLE
            binding.promoTitleOriginal.text = buildOriginalPrice(subs.priceTitle)

        }

        subs = AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_PROMO_12M)
        if (subs != null) {
            binding.promoTitleDiscount.visibility = View.VISIBLE
            binding.promoTitleDiscount.text = buildDiscountPrice(subs.priceTitle)
        }
        val promo12m = AppInstance.billing
            .getSubscription(BillingHelper.BILLING_SUBSCRIPTION_PROMO_12M)
        if (promo12m != null) {
            binding.promoBtnBuy.text = resources.getString(R.string.subscriptions_promo_buy_title)
        }
    }

    override fun onPurchaseResult(billingResult: BillingResult) {
        binding.promoActivityIndicator.visibility = View.GONE

        // Only an OK response notifies the container. Cancellations and errors just hide the
        // spinner and leave the offer on screen.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            container?.onActionDone()
        }
    }

    /**
     * The price is formatted into the template and then located by its first occurrence. For a
     * template that yields "Was 9.99", priceStart is 4 and priceEnd is 8, so only those four
     * characters get the strikethrough and the muted color. If the price sits at index 0 or is not
     * found (-1), an empty string is returned and the title shows nothing.
     */
    private fun buildOriginalPrice(srcPrice: String): SpannableString {
        val template = resources.getString(R.string.subscriptions_promo_original_title, srcPrice)
        val spanned = SpannableString(template)
        val priceStart = template.indexOf(srcPrice)
        val priceEnd = priceStart + srcPrice.length

        val prefixLength = template.length

        // set color
        if (priceStart > 0) {
            val typedValue = TypedValue()
            val theme = context?.theme  // Get the context's theme
            theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValue, true)
            // The theme attribute is resolved to a color resource. When the fragment has no
            // context, gray is used instead.
            @ColorInt val color = context?.getColor(typedValue.resourceId) ?: Color.GRAY

            spanned.setSpan(StrikethroughSpan(), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanned.setSpan(ForegroundColorSpan(color), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spanned
        } else {
            return SpannableString("")
        }
    }

    /**
     * Uses the same rule for locating the price as buildOriginalPrice. Because the surrounding
     * words are only made transparent, the text keeps the full template's width while showing just
     * the price. For example, in an 8-character text with priceStart 4, indices 0–3 are invisible
     * and 4–7 are shown in bold purple.
     */
    private fun buildDiscountPrice(srcPrice: String): SpannableString {
        val template = resources.getString(R.string.subscriptions_promo_original_title, srcPrice)
        val spanned = SpannableString(template)
        val priceStart = template.indexOf(srcPrice)
        val priceEnd = priceStart + srcPrice.length

        // set color
        if (priceStart > 0) {
            // Magenta is the fallback when the fragment is detached and has no context.
            @ColorInt val color = context?.getColor(R.color.promoPurpleDark) ?: Color.MAGENTA

            // hide the whole text, then show only the bold price
            spanned.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, template.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanned.setSpan(ForegroundColorSpan(color), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanned.setSpan(StyleSpan(Typeface.BOLD), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanned
        } else {
            return SpannableString("")
        }
    }

    private fun showLink(link: String) {
        try {
            // The intent is restricted to the browser category, so the link opens in a browser
            // app.
            val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            selectorIntent.data = Uri.parse(link)
            startActivity(selectorIntent)
        } catch (e: Exception) {
            // The error snackbar appears only while the fragment is attached and has a view;
            // otherwise the failure is silent.
            activity?.let {
                view?.let { view ->
                    it.showSnackbar(
                        view,
                        getString(R.string.error_network),
                        Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    private fun showAlert(messageText: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.common_title_attention))
        builder.setMessage(messageText)
        // The OK button only dismisses the dialog; it triggers no other action.
        builder.setPositiveButton(resources.getString(R.string.common_button_title_ok)) { _, _ ->
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
