/*
 * Shows a subscription screen with a tab switch between a free-versus-premium comparison table and
 * a premium feature list, plus a row of purchase cards driven by AppInstance.billing.
 * onViewCreated wires the buttons, shows the last page, connects billing with this fragment as
 * listener and starts both the product query and the web subscription fetch. Each async completion
 * (product details, purchase result, web callback) calls populateSubscription, which clears the
 * card container and rebuilds it, either as monthly and yearly offer cards or as one card for the
 * active subscription. The fields selectedSubscription and selectedSubscriptionIndex are shared
 * between the default choice made in populateSubscription, card taps and the buy button, while
 * monthSubscriptionPrice must be set by the monthly card before the yearly card reads it. Billing
 * is disconnected in onStop and the binding is dropped in onDestroyView.
 */
package com.telletor.wingoplan.ui.subscription

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingResult
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.billing.BillingHelperListener
import com.telletor.wingoplan.billing.Subscription
import com.telletor.wingoplan.data.DatePeriod
import com.telletor.wingoplan.data.DatePeriodType
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.prefs.SubscriptionPage
import com.telletor.wingoplan.data.prefs.WebSubscriptionSource
import com.telletor.wingoplan.databinding.FragmentSubscriptionBinding
import com.telletor.wingoplan.models.subscription.SubscriptionFeature
import com.telletor.wingoplan.models.subscription.SubscriptionFeatureValue
import com.telletor.wingoplan.ui.modal_container.ModalContainerContent
import java.util.Calendar

/**
 * subscription screen
 */
class SubscriptionFragment : Fragment(), ModalContainerContent, BillingHelperListener {

    // data binding
    private var _binding: FragmentSubscriptionBinding? = null

    // data binding
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    // current screen page
    private var currentPage: SubscriptionPage? = SubscriptionPage.PREMIUM

    // features adapter
    private var featuresAdapter: SubscriptionFeaturesAdapter? = null

    // monthly subscription price
    private var monthSubscriptionPrice = 0.0

    // currently selected subscription
    private var selectedSubscription: Subscription? = null

    // index of currently selected subscription
    private var selectedSubscriptionIndex = 0

    // background of the first subscription option
    private var bgView0 : LinearLayout? = null

    // background of the second subscription option
    private var bgView1 : LinearLayout? = null

    //_______________________________________
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself; from here until onDestroyView the binding getter is non-null.
        _binding = FragmentSubscriptionBinding.inflate(inflater, container, false)
        // The root of the freshly inflated binding becomes the fragment's view, so every later
        // binding access refers to this hierarchy.
        return binding.root
    }

    //_______________________________________
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The help button is made visible in code regardless of the layout's default, and it opens
        // the help screen with the fragment's context.
        binding.btnPaymentHelp.visibility = View.VISIBLE
        binding.btnPaymentHelp.setOnClickListener {
            SubscriptionHelpActivity.start(requireContext())
        }

        // Analytics is sent only while the fragment is attached: one screen-open event, one
        // shop-open event and two Firebase events per view creation, so rotating or recreating the
        // view logs them again.
        if(isAdded)
        {
            // log open event
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.open_screen, AnalyticsManager.ScreenName.subscription)
            // log shop open
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.shop_open)
            // firebase
            AnalyticsManager.sendFirebaseEvent("wgp_subscription")
            // firebase other
            AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_sub_open)
        }

        // setup adapter
        featuresAdapter = SubscriptionFeaturesAdapter()
        // The adapter must exist and be attached before showMenuPage runs below, because both
        // populate methods push their rows into it through setFeaturesList; a new adapter is
        // created on each view creation.
        binding.recyclerViewFeatures.adapter = featuresAdapter

        // setup buttons and processors
        binding.btnSubscriptionFree.setOnClickListener { showMenuPage(SubscriptionPage.FREE) }
        // The premium tab and btnGetPremium both lead to the same PREMIUM page.
        binding.btnSubscriptionPremium.setOnClickListener { showMenuPage(SubscriptionPage.PREMIUM) }
        binding.btnGetPremium.setOnClickListener { showMenuPage(SubscriptionPage.PREMIUM) }
        binding.btnRestore.setOnClickListener {
            // restorePurchasesAsync returning false means the request could not be started, and
            // only that immediate failure shows the dialog; any later outcome of the restore is
            // not handled in this click handler.
            if (!AppInstance.billing.restorePurchasesAsync()) {
                // error
                val message = getString(R.string.subscriptions_buy_error)
                showAlert(message)
            }
        }
        // The tap does nothing while selectedSubscription is null, which is the case before any
        // yearly plan was found or a card tapped, and after an active subscription card cleared
        // it.
        binding.btnBuyPremium.setOnClickListener {
            if (selectedSubscription != null) {
                // purchase only reports whether the store flow was launched; the real outcome
                // arrives later in onPurchaseResult, which rebuilds the cards.
                val ok = AppInstance.billing.purchase(activity!!, selectedSubscription!!.skuId)
                if (!ok) {
                    // error
                    val message = getString(R.string.subscriptions_buy_error)
                    showAlert(message)
                }
                // log event
                if(isAdded)
                {
                    // Index 0 is logged as the monthly plan and any other index as yearly,
                    // matching the idx values that populateSubscription passes to
                    // addSubscriptionView.
                    if(selectedSubscriptionIndex == 0)
                    {
                        // log shop click
                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.suscription_click, AnalyticsManager.SubscriptionType.premium_month)
                        AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_sub_month_click)
                    }
                    else
                    {
                        // log shop click
                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.suscription_click, AnalyticsManager.SubscriptionType.premium_year)
                        AnalyticsManager.sendFirebaseEvent(AnalyticsManager.FirebaseCustomEvent.wev_sub_one_year_click)
                    }
                }
            }
        }

        // show screen
        showMenuPage(currentPage!!)

        // hide subscriptions list
        binding.layoutListContainer.visibility = View.GONE

        // current subscriptions
        AppInstance.billing.connect(this)

        // query products and web subscriptions
        binding.ctrlActivityIndicator.visibility = View.VISIBLE
        // The query is issued after connect(this) has registered this fragment, so its completion
        // can reach onProductDetailsResult; the activity indicator stays up until
        // populateSubscription hides it.
        AppInstance.billing.queryProductsAsync()
        // Product details and web subscriptions finish independently, so populateSubscription can
        // run twice; because it rebuilds the container from scratch each time, the last completion
        // decides what is shown.
        AppInstance.billing.asyncGetWebSubscriptions { populateSubscription() }
    }

    //_______________________________________
    override fun onStart() {
        // Only delegates to the superclass; billing is connected in onViewCreated, not here.
        super.onStart()
    }

    //_______________________________________
    override fun onStop() {
        super.onStop()
        // Pairs with connect(this) in onViewCreated, so listener callbacks are only expected while
        // the fragment is started.
        AppInstance.billing.disconnect()
    }

    //_______________________________________
    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so code that runs once the view is gone must not
        // reach binding.
        _binding = null
    }

    //_______________________________________
    override fun onClickDone(): String? {
        // just close, no additional processing
        return ""
    }

    //_______________________________________
    override fun onClickCancel() {
        // just close, no additional processing
    }

    //_______________________________________
    //region private
    //_______________________________________
    // displays subscription card
    private fun showMenuPage(page: SubscriptionPage) {
        // The page is kept in a fragment field, so onViewCreated reopens the last chosen tab if
        // the view is recreated while the fragment instance survives.
        currentPage = page

        // get theme colors
        var typedValue = TypedValue()
        // resolveAttribute with resolveRefs true fills resourceId, and getColor then loads that
        // color; the theme attribute has to point at a color resource for this lookup to work.
        requireContext().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val selectedButtonColor = requireContext().getColor(typedValue.resourceId)
        // A fresh TypedValue is used so no data from the first lookup carries into the second.
        typedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValue, true)
        val unSelectedButtonColor = requireContext().getColor(typedValue.resourceId)
        //
        when (page) {
            // FREE fills the adapter with the two-column comparison rows, marks the free button
            // selected with the primary color and shows only layoutFree.
            SubscriptionPage.FREE -> {
                // populate list
                populateComparisionFeatures()

                // buttons
                binding.btnSubscriptionFree.isSelected = true
                binding.btnSubscriptionPremium.isSelected = false
                binding.btnSubscriptionFree.setTextColor(selectedButtonColor)
                binding.btnSubscriptionPremium.setTextColor(unSelectedButtonColor)

                // show/hide layouts
                binding.layoutFree.visibility = View.VISIBLE
                // Only one of the two page layouts is visible at a time.
                binding.layoutPremium.visibility = View.GONE
            }

            // PREMIUM mirrors the FREE branch: premium rows, premium button selected and colored,
            // only layoutPremium visible.
            SubscriptionPage.PREMIUM -> {
                // populate list
                populatePremiumFeatures()

                // buttons
                binding.btnSubscriptionFree.isSelected = false
                binding.btnSubscriptionPremium.isSelected = true
                binding.btnSubscriptionPremium.setTextColor(selectedButtonColor)
                binding.btnSubscriptionFree.setTextColor(unSelectedButtonColor)

                // show/hide layouts
                binding.layoutFree.visibility = View.GONE
                binding.layoutPremium.visibility = View.VISIBLE
            }
        }
    }

    //_______________________________________
    // fill comparision list with data
    private fun populateComparisionFeatures() {
        // create data
        val features = arrayOf(
            SubscriptionFeature("", SubscriptionFeature.FeatureType.Header,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, resources.getString(R.string.subscriptions_title)),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, resources.getString(R.string.settings_subscription_status_free)),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_projects), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_infinity),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "5"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_stages), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_infinity),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "15"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_tasks), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_infinity),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "50"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_goal), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "-"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_collaboration), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "-"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_collaboration_members), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "-"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_timeline), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_deadline), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_deadline_stages), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_notes), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_deadline_notifications), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_deadline_notifications_stages), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_tasks_notifications), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_notifications), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_times), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_ongoing), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_ongoing_sort), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_start_screen), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_sync), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_hide_inactive), SubscriptionFeature.FeatureType.Comparision,
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
                    SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Text, "—"),
            ),
        )

        // populate adapter
        featuresAdapter?.setFeaturesList(features.filterNotNull())
    }

    //_______________________________________
    // populate premium card with data
    private fun populatePremiumFeatures() {
        // header
        val header = resources.getString(R.string.subscriptions_features_projects) + ", " +
                resources.getString(R.string.subscriptions_features_stages) + ", " +
                resources.getString(R.string.subscriptions_features_tasks)

        // Rows here set only premiumValue by name; the first row joins the projects, stages and
        // tasks titles into one header with the infinity icon instead of three separate rows.
        val features = arrayOf(
            SubscriptionFeature(header,
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_infinity),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_goal),
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_tasks_notifications),
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_notifications),
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_times),
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
            SubscriptionFeature(resources.getString(R.string.subscriptions_features_collaboration),
                    premiumValue = SubscriptionFeatureValue(SubscriptionFeatureValue.FeatureValueType.Image, imageId = R.drawable.ic_check),
            ),
        )

        // populate adapter
        featuresAdapter?.setFeaturesList(features.filterNotNull())
    }

    //_______________________________________
    // populate subscriptions card with data
    private fun populateSubscription() {
        // Billing callbacks can arrive after the fragment is detached; returning here avoids
        // touching resources or the binding in that state.
        if (!isAdded) {
            return
        }

        // Debug log under a fixed tag, written each time the cards are rebuilt.
        Log.d("_purchase_routine_", " in populateSubscription")

        // show views
        binding.layoutListContainer.visibility = View.VISIBLE
        // The first completion to arrive swaps the activity indicator for the card container.
        binding.ctrlActivityIndicator.visibility = View.GONE

        // clear all subscriptions views
        binding.layoutListContainer.removeAllViews()

        // current active subscription
        val currentActive = AppInstance.billing.currentSubscription()
        // With no active subscription the offer cards are built and the bottom container is shown;
        // otherwise the bottom container is hidden and a single card for currentActive is added at
        // index 0.
        if (currentActive == null) {
            // idx 0 is the monthly card and idx 1 the yearly card; the index decides the margins,
            // which of bgView0 or bgView1 is filled, and the analytics event on purchase.
            var idx = 0

            // monthly subscription, might be null
            var sub = AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_1M)
            if (sub != null) {
                // The monthly price is stored before the yearly card is built because the yearly
                // percentage reads it; if the monthly plan is missing the field keeps its previous
                // value, 0.0 at first, and the percentage is skipped.
                monthSubscriptionPrice = sub.priceAmount
                addSubscriptionView(idx, sub)
            }

            // yearly subscription, might be null
            idx = 1
            // When the yearly plan is missing, the selection keeps whatever it held before, so
            // buying may do nothing until a card is tapped.
            sub = AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)
            if (sub != null) {
                // The yearly plan becomes the default selection on every rebuild, overriding an
                // earlier card tap.
                selectedSubscription = sub
                // The index is set before addSubscriptionView so the highlight logic there already
                // treats card 1 as selected.
                selectedSubscriptionIndex = idx
                // Fills the buy button label and the details text for the default yearly plan.
                showSubscriptionDetails(sub)
                // With selectedSubscriptionIndex 1, building this card gives bgView1 the view1
                // drawable and bgView0 the view0 drawable, so the yearly card appears selected.
                addSubscriptionView(idx, sub)
            }

            // show bottom container
            binding.layoutListContainerBottom.visibility = View.VISIBLE

        } else {
            // hide bottom container
            binding.layoutListContainerBottom.visibility = View.GONE

            // show subscription on
            addSubscriptionView(0, currentActive)

        } // if (currentActive == null)
    }

    //_______________________________________
    // shows details (title/buttons) for subscription
    private fun showSubscriptionDetails(subscription: Subscription?) {
        // A null subscription leaves the button text and details from the previous call unchanged.
        if (subscription != null) {
            // Trial plans get the try-free label and a text naming the trial length; other plans
            // get the activate label and the store price.
            if (subscription.isTrial) {
                // 'Try free...'
                binding.btnBuyPremium.text = getString(R.string.subscriptions_button_try_free_title)
                // A trial in weeks is shown in days, for example week 1 becomes 7, and passing
                // weekAsDays true makes the unit word the plural days string.
                val trialDuration = if (subscription.trialDuration.type == DatePeriodType.week) (subscription.trialDuration.amount * 7) else subscription.trialDuration.amount
                // Arguments must match the placeholders of the string resource in this order:
                // trial amount, trial unit, price title, subscription amount, subscription unit.
                val description = getString(R.string.subscriptions_free_details_android, trialDuration,
                        getDatePeriodDescription(subscription.trialDuration, true),
                        subscription.priceTitle,
                        subscription.subscriptionDuration.amount,
                        getDatePeriodDescription(subscription.subscriptionDuration, false)
                )
                binding.tvSubscriptionDetails.text = description
            } else {
                // 'Activate for $...'
                binding.btnBuyPremium.text = getString(R.string.subscriptions_button_activate_title)
                // Here weekAsDays is false and the amount is not converted, so a two-week plan
                // reads as 2 with the weeks word.
                val description = getString(R.string.subscriptions_premium_details_android, subscription.priceFromStore,
                        subscription.subscriptionDuration.amount,
                        getDatePeriodDescription(subscription.subscriptionDuration, false)
                )
                binding.tvSubscriptionDetails.text = description
            }
        }
    }

    //_______________________________________
    // create and show next subscription view
    private fun addSubscriptionView(idx: Int, subscription: Subscription) {
        // The density converts the dp margins below into pixels.
        val scale = resources.displayMetrics.density

        // check expiration date
        val calendar = Calendar.getInstance()
        val now = calendar.time
        val expirationDate = subscription.expirationDate
        // A subscription counts as active only if it has an expiration date later than now; with a
        // null or past date, even the subscription from currentSubscription is drawn as an offer
        // card.
        val hasActiveSubscription = expirationDate != null && expirationDate > now

        // view layout params
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // Every card gets the same weight, so cards added to the container share its space
        // equally.
        params.weight = 1f

        // margins
        if (hasActiveSubscription) {
            // An active card has 10dp on both sides.
            params.marginStart = (10 * scale).toInt()
            params.marginEnd = (10 * scale).toInt()
        } else {
            // Offer cards get 20dp on the outer edge and 10dp on the inner edge; at density 2.0
            // card 0 gets 40px start and 20px end, card 1 the reverse, giving a 20dp gap between
            // them.
            params.marginStart = ((if (idx == 0) 20 else 10) * scale).toInt()
            params.marginEnd = ((if (idx == 0) 10 else 20) * scale).toInt()
        }
        // Only the active card gets a bottom margin, 8dp.
        params.bottomMargin = ((if (hasActiveSubscription) 8 else 0) * scale).toInt()

        // The active branch also clears selectedSubscription after adding its card, so the buy
        // button does nothing while that card is shown.
        if (hasActiveSubscription) {
            // create active subscription view
            val view = LayoutInflater.from(context).inflate(
                    R.layout.subscription_view_on, null)
            // Inflating with a null parent drops the layout file's own root parameters, so the
            // params built above are applied explicitly.
            view.layoutParams = params

            // expiration date
            val localizedFormat = getLocalizedDateFormat()
            val expirationTipView = view.findViewById<TextView>(R.id.tvPremiumExpiration)
            // The expiration date is inserted into the validity string using the app's localized
            // date format.
            expirationTipView.text = resources.getString(R.string.subscriptions_premium_valid_period, localizedFormat.format(expirationDate))

            // where the subscription was bought
            val source = when (subscription.paymentSource) {
                // The when over the payment source has a branch for each of the three values
                // handled here, naming where the subscription was bought.
                WebSubscriptionSource.ANDROID -> resources.getString(R.string.subscriptions_market_place_android)
                WebSubscriptionSource.IOS -> resources.getString(R.string.subscriptions_market_place_ios)
                WebSubscriptionSource.WEB -> resources.getString(R.string.subscriptions_market_place_web)
            }
            val subscriptionTipView = view.findViewById<TextView>(R.id.tvPremiumValidUntil)
            // The source name is appended after the description with a single space.
            subscriptionTipView.text = resources.getString(R.string.subscriptions_premium_description) + " " + source

            // add view
            binding.layoutListContainer.addView(view)

            // reset internal variables
            selectedSubscription = null
        } else {
            // create subscription_view_off
            val view = LayoutInflater.from(context).inflate(R.layout.subscription_view_off, null)
            // Offer cards use the same manually built params as the active card.
            view.layoutParams = params

            if(idx == 0)
            {
                // The background views are remembered per index so a tap on either card can
                // restyle both; each rebuild replaces them with the new card's view.
                bgView0 = view.findViewById(R.id.layoutNoSubscriptionBg)
            }
            else
            {
                bgView1 = view.findViewById(R.id.layoutNoSubscriptionBg)
            }

            // The dark check reads the app-wide default mode set through AppCompatDelegate, not
            // the current configuration, so only an explicit MODE_NIGHT_YES selects the dark
            // drawables.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                // The selected card gets the view1 drawable and the other card the view0 drawable;
                // while card 0 is being built, bgView1 can still refer to a card from an earlier
                // rebuild or be null, and the safe call skips a null.
                if (selectedSubscriptionIndex == 0) {
                    bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view1, null)
                    bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view0, null)
                } else {
                    bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view0, null)
                    bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view1, null)
                }
            } else {
                if (selectedSubscriptionIndex == 0) {
                    bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view1, null)
                    bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view0, null)
                } else {
                    bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view0, null)
                    bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view1, null)
                }
            }

            // duration text
            val expirationTipView = view.findViewById<TextView>(R.id.tvFreeExpirationText)
            // Trial cards show the trial length; other cards show the billing period.
            if (subscription.isTrial) {
                // write free [period]
                val trialDuration = if (subscription.trialDuration.type == DatePeriodType.week) (subscription.trialDuration.amount * 7) else subscription.trialDuration.amount
                // For a trial of week 2 this gives 14 and the days word, so the card reads 14
                // followed by that word.
                expirationTipView.text = String.format("%d %s", trialDuration, getDatePeriodDescription(subscription.trialDuration, true))
            } else {
                // Weeks become days here too; a plan of month 12 shows 12 and the plural months
                // word, month 1 shows 1 and the singular word.
                val subscriptionDuration = if (subscription.subscriptionDuration.type == DatePeriodType.week) (subscription.subscriptionDuration.amount * 7) else subscription.subscriptionDuration.amount
                expirationTipView.text = String.format("%d %s", subscriptionDuration, getDatePeriodDescription(subscription.subscriptionDuration, true))
            }


            // price
            val priceTipView = view.findViewById<TextView>(R.id.tvPriceTip)
            val pricePeriodTipView = view.findViewById<TextView>(R.id.tvPriceMonthTip)
            // The tip starts as a single space and is only replaced when a percentage is computed
            // below.
            priceTipView.text = " "
            if (subscription.isTrial) {
                // Both branches show the store's formatted price string as the period price.
                pricePeriodTipView.text = subscription.priceFromStore
            } else {
                pricePeriodTipView.text = subscription.priceFromStore

                // monthly price of this subscription relative to the monthly subscription, in percent
                if (subscription.skuId != BillingHelper.BILLING_SUBSCRIPTION_1M
                        && subscription.months > 0.0 && monthSubscriptionPrice > 0.0) {
                    // The monthly cost of this plan as a percent of the monthly plan's price: a
                    // yearly price of 24.0 over 12.0 months is 2.0, and 2.0 times 100 divided by a
                    // monthly price of 4.0 gives 50.0; the guards above keep the monthly card out
                    // and prevent division by zero.
                    val discount = (subscription.priceAmount / subscription.months) * 100.0 / monthSubscriptionPrice
                    // toInt truncates, so 49.9 shows as 49; the resource pattern must take one
                    // integer argument.
                    priceTipView.text = String.format(resources.getString(R.string.subscriptions_discount_title), discount.toInt())
                }
            }

            // select this subscription
            val getPremiumView = view.findViewById<Button>(R.id.btnGetPremium)
            // A tap makes this card the selection, refreshes the button and details text, then
            // reapplies the same highlight rule used when the card was built.
            getPremiumView.setOnClickListener {
                selectedSubscription = subscription
                // The captured idx lets the purchase handler log monthly or yearly for the tapped
                // card.
                selectedSubscriptionIndex = idx
                showSubscriptionDetails(subscription)

                // Same choice as at creation: view1 drawable for the selected index, view0 for the
                // other, dark variants only under MODE_NIGHT_YES.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    if (selectedSubscriptionIndex == 0) {
                        bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view1, null)
                        bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view0, null)
                    } else {
                        bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view0, null)
                        bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_dark_view1, null)
                    }
                } else {
                    if (selectedSubscriptionIndex == 0) {
                        bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view1, null)
                        bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view0, null)
                    } else {
                        bgView0?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view0, null)
                        bgView1?.background = ResourcesCompat.getDrawable(resources, R.drawable.subscr_free_view1, null)
                    }
                }


            }

            // add view
            binding.layoutListContainer.addView(view)
        }
    }

    //_______________________________________
    // returns description for DatePeriod like 'day', 'week', 'month' etc.
    private fun getDatePeriodDescription(period: DatePeriod, weekAsDays: Boolean): String {
        // Amounts above 1 get the plural word; 1, 0 and negative amounts fall through to the
        // singular words below.
        if (period.amount > 1) {
            return when (period.type) {
                DatePeriodType.day -> getString(R.string.common_text_days)
                DatePeriodType.week -> {
                    // With weekAsDays true a week returns the plural days word in both branches,
                    // because callers have already multiplied the amount by 7.
                    if (weekAsDays) {
                        getString(R.string.common_text_days)
                    } else {
                        getString(R.string.common_text_weeks)
                    }
                }
                DatePeriodType.month -> getString(R.string.common_text_months)
                DatePeriodType.year -> getString(R.string.common_text_years)
                else -> ""
            }
        }

        // Singular words for amounts of 1 or less; a period type with no branch yields an empty
        // string.
        return when (period.type) {
            DatePeriodType.day -> getString(R.string.common_text_day)
            DatePeriodType.week -> {
                if (weekAsDays) {
                    getString(R.string.common_text_days)
                } else {
                    getString(R.string.common_text_week)
                }
            }

            DatePeriodType.month -> getString(R.string.common_text_month)
            DatePeriodType.year -> getString(R.string.common_text_year)
            else -> ""
        }
    }

    //_______________________________________
    // displays warning alert dialog
    private fun showAlert(messageText: String) {
        // The dialog is built on the fragment's current context with a title, the given message
        // and an OK button whose listener does nothing, so tapping it just closes the dialog.
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(resources.getString(R.string.common_title_attention))
        alertDialog.setMessage(messageText)
        alertDialog.setPositiveButton(resources.getString(R.string.common_button_title_ok)) { _, _ -> }
        val dialog = alertDialog.create()
        dialog.show()
    }

    //_______________________________________
    // BillingHelperListener implementation
    override fun onBillingSetupResult(billingResult: BillingResult) {
        // not implemented
    }

    //_______________________________________
    // BillingHelperListener implementation
    override fun onProductDetailsResult(billingResult: BillingResult) {
        // Cards are rebuilt whatever the result code is, since populateSubscription reads the
        // current products from AppInstance.billing.
        populateSubscription()
    }

    //_______________________________________
    // BillingHelperListener implementation
    override fun onPurchaseResult(billingResult: BillingResult) {
        // Rebuilding after a purchase result lets an active card replace the offers once
        // currentSubscription returns one.
        populateSubscription()
    }

    //endregion private

    companion object {
        //_______________________________________
        fun newInstance(): SubscriptionFragment {
            // Takes no arguments; the screen loads everything it shows from AppInstance.billing
            // after its view is created.
            return SubscriptionFragment()
        }
    }
}
