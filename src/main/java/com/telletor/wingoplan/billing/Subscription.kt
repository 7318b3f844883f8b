/*
 * Holds one subscription product's price, period and expiry state. Price fields are filled from
 * Play Billing ProductDetails, and the expiry and web payment source are stored through
 * SubscriptionStorage. expirationDate is loaded from storage when the object is built. Every price
 * field keeps its empty default until updatePrice runs, so reads before that give empty strings,
 * 0.0, false and empty periods. Each public read-only property exposes a private backing var that
 * only updatePrice changes, while updateExpiration and updateSource keep the in-memory value and
 * the stored value in step.
 */
package com.telletor.wingoplan.billing

import com.android.billingclient.api.ProductDetails
import com.telletor.wingoplan.data.DatePeriod
import com.telletor.wingoplan.data.DatePeriodType
import com.telletor.wingoplan.data.prefs.WebSubscriptionSource
import com.telletor.wingoplan.extensions.parseISODuration

import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

class Subscription(
    val skuId: String,
    val months: Int,
    var paymentSource: WebSubscriptionSource,
    val storage: SubscriptionStorage
) {
    val isTrial: Boolean
        get() = _isTrial

    private var _isTrial: Boolean = false

    val priceTitle: String
        get() = _priceTitle

    private var _priceTitle: String = ""

    val priceFromStore: String //Отдает отформатированную цену из Store
        get() = _priceFromStore

    private var _priceFromStore: String = ""

    val priceMonthTitle: String //Отдает отформатированную средню цена в месяц
        get() = _priceMonthTitle

    private var _priceMonthTitle: String = ""

    val subscriptionDuration: DatePeriod
        get() = _duration

    private var _duration: DatePeriod =
        DatePeriod(DatePeriodType.empty, 0)

    val trialDuration: DatePeriod
        get() = _trial_duration

    private var _trial_duration: DatePeriod =
        DatePeriod(DatePeriodType.empty, 0)

    val currencyCode: String
        get() = _currencyCode

    private var _currencyCode: String = ""

    val priceAmount: Double
        get() = _priceAmount

    private var _priceAmount: Double = 0.0

    var productDetails: ProductDetails? = null

    /**
     * Read once when the object is built; if storage is written elsewhere, this value only changes
     * through updateExpiration.
     */
    var expirationDate: Date? = storage.getExpDateFor(skuId)

    //Обновляет информацию о цене из Google Billing
    fun updatePrice(productDetails: ProductDetails) {
        this.productDetails = productDetails

        val offerDetails = productDetails.subscriptionOfferDetails
        // Only offer lists of exactly one or two entries are handled; a null list or any other
        // size leaves every field as it was.
        offerDetails?.let {
            when (it.size) {
                1 -> { //Подписка без trial
                    _isTrial = false

                    val priceDetails = offerDetails.first().pricingPhases?.pricingPhaseList?.first()
                    priceDetails?.let {
                        // Micros become currency units, e.g. 4_990_000 micros times 0.000001 gives
                        // 4.99.
                        _priceAmount = it.priceAmountMicros.times(0.000001)
                        _currencyCode = it.priceCurrencyCode
                        _duration = it.billingPeriod.parseISODuration()
                        _priceFromStore = it.formattedPrice
                        _priceTitle = it.formattedPrice
                        // The monthly price is the period price divided by months, e.g.
                        // 1_200_000_000 micros over 12 months gives 100.0.
                        _priceMonthTitle = formatPrice(it.priceAmountMicros, it.priceCurrencyCode, months)
                    }
                }
                2 -> { //Подписка с trial
                    _isTrial = true

                    // Index 0 is treated as the trial offer and index 1 as the full-price offer,
                    // so the list order decides which is which.
                    val priceDetails = offerDetails[0]?.pricingPhases?.pricingPhaseList?.first() //trial
                    val finalPriceDetails = offerDetails[1]?.pricingPhases?.pricingPhaseList?.first() //final price

                    // The trial phase sets the trial duration and priceFromStore, while
                    // priceTitle, currency and the monthly price come only from the final phase.
                    priceDetails?.let {
                        _priceAmount = it.priceAmountMicros.times(0.000001)
                        _trial_duration = it.billingPeriod.parseISODuration()
                        _priceFromStore = it.formattedPrice
                    }

                    // This block runs after the trial block, so when both phases exist,
                    // priceAmount ends up holding the final price, not the trial price.
                    finalPriceDetails?.let {
                        _priceAmount = it.priceAmountMicros.times(0.000001)
                        _currencyCode = it.priceCurrencyCode
                        _duration = it.billingPeriod.parseISODuration()
                        _priceTitle = it.formattedPrice
                        _priceMonthTitle = formatPrice(it.priceAmountMicros, it.priceCurrencyCode, months)
                    }


                }
            }
        }
    }

    //Обновляет информацию о дате окончания подписки
    fun updateExpiration(date: Date?) {
        this.expirationDate = date
        // A null date is stored as absent and reads back as null.
        storage.setExpDateFor(skuId, date)
    }

    fun updateSource(source: WebSubscriptionSource) {
        this.paymentSource = source
        // The web source is one shared stored value, written whatever skuId this object has.
        storage.webSubSource = source
    }

    private fun formatPrice(rawPriceMicros: Long, currencyCode: String, divider: Int = 1) : String {
        val amount = rawPriceMicros.times(0.000001).div(divider)

        val nf = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            // The currency comes from the phase's code, while symbol placement and separators
            // follow the device's default locale.
            currency = Currency.getInstance(currencyCode)
            // Amounts above 1 show no fraction digits, and smaller ones show up to two. For
            // example, 100.0 prints with none, and 1_990_000 micros over 3 months is about 0.663,
            // which prints as 0.66.
            maximumFractionDigits = if (amount > 1) 0 else 2
        }

        return nf.format(amount)
    }

    companion object {
        private const val TAG = "Wingo:Subscription"
    }
}
