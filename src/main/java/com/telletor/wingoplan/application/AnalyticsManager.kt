/*
 * Routes app usage events to two analytics back ends: the DTD analytics SDK, reached through send
 * and setUserId, and Firebase Analytics, reached through the sendFirebaseEvent overloads. Callers
 * pass a WinGoEvent plus an optional untyped value. send picks a branch per event and checks the
 * value's runtime type against the enum or primitive that event expects. It then sends the event's
 * title with a parameter built from that value. A null value or one of the wrong type makes the
 * typed branches send nothing rather than fail, and initialize configures the DTD SDK and purchase
 * tracking from the application context.
 */
package com.telletor.wingoplan.application

import android.content.Context
import android.os.Bundle

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.analytics.external.analytics.DTDAnalyticsConfiguration
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters
import com.eltenix.googlepurchases.external.DTDGooglePurchases
import com.google.firebase.analytics.FirebaseAnalytics
import com.telletor.wingoplan.data.Constants

object AnalyticsManager {
    /**
     * Each constant carries the string actually sent as the event name, which often differs from
     * the constant name: create_project goes out as "project_create_create" and set_sound as
     * "adjust_set sound". The trailing notes say what value send expects for that event, and send
     * chooses its branch by these constants, so adding one means adding a branch there.
     */
    enum class WinGoEvent(val title: String) {
        register("register"),
        login("login"),
        logout("logout"),

        onboarding("onboarding"),//step
        help("help"),// int

        set_add_copy("adjust_add copy"),// state bool
        set_hide_inactive_projects("adjust_set hide inactive projects"),// state bool
        set_default_time_start("adjust_set default time start"),// state bool
        set_default_time_end("adjust_set default time end"),// state bool
        set_global_stage_notifications("adjust_set notification"),// state bool
        set_sound("adjust_set sound"),// state bool
        set_start_screen("adjust_set start screen"),// screen string

        paywall_reached("limit reached"),// object: reason - PaywallReason
        shop_open("open_shop"),
        promo_shop_open("promo shop open"),
        real_currency_payment("real currency payment"),// object : RealCurrencyData
        subscription_payment("subscription payment"),// object : RealCurrencyData
        suscription_click("subscription click"),// type - SubscriptionType
        create_project("project_create_create"),// type - ProjectType
        project_create_start("project_create_start"),
        project_create_to_notes("project_create_to notes"),
        project_create_cancel("project_create_cancel"),
        project_create_notes_cancel("project_create_notes_cancel"),
        project_wizard_create_start("project_wizard_create_start"),
        project_wizard_create_dates("project_wizard_create_dates"),
        project_wizard_create_stages("project_wizard_create_stages"),
        stage_create("stage_create"),
        stage_create_cancel("stage_create_cancel"),
        stage_edit_move("stage_edit_move"),
        stage_create_create("stage_create_create"),// type - StageType
        task_create("task_create"),
        task_create_create("task_create_create"),
        task_create_cancel("task_create_cancel"),
        task_create_importance("task_create_importance"),
        task_edit_move("task_edit_move"),// to string
        task_to_ongoing("task_to ongoing"),
        stage_to_ongoing("stage_to ongoing"),
        task_ongoing_complete("task_ongoing_complete"),
        open_screen("open_screen"),
        goal_target_set("goal_target_set"),
        goal_completed_changed("goal_completed_changed"),
        goal_add_clicked("goal_add_clicked"),
    }

    /**
     * Passed as the value of paywall_reached and sent as its "reason" parameter; the title, not
     * the constant name, is what goes out.
     */
    enum class PaywallReason(val title: String) {
        project("project"),
        stage("stage"),
        task("task"),
        set_default_times("set default times"),
        set_hide_inactive_projects("set hide inactive projects"),
        set_start_screen("set start screen")
    }

    /**
     * Passed with suscription_click and sent as its "type" parameter using the title, so
     * premium_month_3 becomes "premium month 3".
     */
    enum class SubscriptionType(val title: String) {
        premium_month("premium month"),
        premium_month_3("premium month 3"),
        premium_year("premium year")
    }

    /**
     * Value for create_project, sent by title as the "type" parameter.
     */
    enum class ProjectType(val title: String) {
        full("full"),
        simple("simple"),
        start_stage("start_stage"),
        end_stage("end_stage"),
        start_nostage("start_nostage"),
        end_nostage("end_nostage")
    }

    /**
     * Value for open_screen, sent by title as its "title" parameter.
     */
    enum class ScreenName(val title: String) {
        timeline("timeline"),
        deadline("deadline"),
        ongoing("ongoing"),
        project("project"),
        details("details"),
        settings("settings"),
        subscription("subscription"),
        adjustment("adjustment"),
        login("login"),
        register("register"),
        pay_web("pay_web"),
        goal("goal")
    }

    /**
     * Value for stage_create_create, sent by title as the "type" parameter.
     */
    enum class StageType(val title: String) {
        dated("dated"),
        no_dated("no_dated")
    }

    /**
     * Firebase events are logged under the constant's own name, since these constants carry no
     * title.
     */
    enum class FirebaseCustomEvent {
        wev_sub_open,
        wev_sub_one_year_click,
        wev_sub_three_month_click,
        wev_limit_reach,
        wev_alert_feedback,
        wev_sub_month_click
    }

    /**
     * Payment details passed as the value of real_currency_payment or subscription_payment; send
     * hands the four fields positionally to the matching DTD payment call.
     */
    data class RealCurrencyData(
        val orderId: String,
        val price: Double,
        val productId: String,
        val currencyCode: String
    )

    /**
     * Sets the DTD log level to errors only, then starts the DTD SDK and Google purchase
     * auto-tracking with the app context; if AppInstance.context() is null, none of the three
     * setups happen and nothing here retries them.
     */
    fun initialize() {
        val config = DTDAnalyticsConfiguration()
        config.setLogLevel(DTDLogLevel.Error)
        AppInstance.context()?.let {
            DTDAnalytics.initialize("YOUR_ELTENIX_APP_ID", config, it as Context)
            DTDGooglePurchases.initialize(it as Context)
            DTDGooglePurchases.startAutoTracking()
        }
    }

    /**
     * Blank or whitespace-only ids are ignored, so an empty id never replaces a previous one, and
     * any exception from the SDK is swallowed so callers never see a failure.
     */
    fun setUserId(id: String) {
        try {
            if (id.isNotBlank()) {
                DTDAnalytics.setUserId(id)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Wraps value in a one-entry parameter set when it is an Int at runtime; any other type or
     * null yields null, which send treats as nothing to send. Example: toIntParam("step", 2) gives
     * {step: 2}, while toIntParam("step", "2") gives null.
     */
    private fun toIntParam(key: String, value: Any?): DTDCustomEventParameters? {
        val State = value as? Int?
        State?.let { s:Int ->
            return DTDCustomEventParameters()
                .apply { add(key, s) }
        }
        return null
    }

    /**
     * Same pattern for Boolean: true or false becomes {key: value}, and anything else gives null.
     */
    private fun toBoolParam(key: String, value: Any?): DTDCustomEventParameters? {
        val State = value as? Boolean?
        State?.let { s:Boolean ->
            return DTDCustomEventParameters()
                .apply { add(key, s) }
        }
        return null
    }

    /**
     * Same pattern for String; an empty string still counts as a String and is sent.
     */
    private fun toStringParam(key: String, value: Any?): DTDCustomEventParameters? {
        val State = value as? String?
        State?.let { s:String ->
            return DTDCustomEventParameters()
                .apply {
                    add(
                        key, s
                    )
                }
        }
        return null
    }

    /**
     * Logs a free-form event name with no parameters; neither this nor the enum overload below
     * checks Constants.SEND_ANALITICS, and both do nothing when no context is available.
     */
    fun sendFirebaseEvent(name: String) {
        AppInstance.context()?.let { FirebaseAnalytics.getInstance(it as Context).logEvent(name, null) }
    }

    fun sendFirebaseEvent(event: FirebaseCustomEvent) {
        AppInstance.context()
            ?.let { FirebaseAnalytics.getInstance(it as Context).logEvent(event.name, null) }
    }

    /**
     * Logs the event name with one string parameter in a Bundle, but only while
     * Constants.SEND_ANALITICS is true and a context exists.
     */
    fun sendFirebaseEvent(event: FirebaseCustomEvent, paramName: String, paramValue: String) {
        if (!Constants.SEND_ANALITICS) return
        val bundle = Bundle()
        bundle.putString(paramName, paramValue)
        AppInstance.context()
            ?.let { FirebaseAnalytics.getInstance(it as Context).logEvent(event.name, bundle) }
    }

    /**
     * Returns early when analytics are turned off; otherwise any exception from the SDK or a cast
     * is caught and dropped, so tracking never interrupts the caller. value defaults to null,
     * which suits the events that carry no data.
     */
    fun send(eventName: WinGoEvent, value: Any? = null) {
        if (!Constants.SEND_ANALITICS) return
        try {
            when (eventName) {
                // These events carry no data: value is ignored and only the title is sent.
                WinGoEvent.goal_target_set,
                WinGoEvent.goal_completed_changed,
                WinGoEvent.goal_add_clicked,

                WinGoEvent.project_create_start,
                WinGoEvent.project_create_to_notes,
                WinGoEvent.project_create_cancel,
                WinGoEvent.project_create_notes_cancel,
                WinGoEvent.shop_open,
                WinGoEvent.project_wizard_create_start,
                WinGoEvent.project_wizard_create_dates,
                WinGoEvent.project_wizard_create_stages,
                WinGoEvent.stage_create,
                WinGoEvent.stage_create_cancel,
                WinGoEvent.stage_edit_move,
                WinGoEvent.task_create,
                WinGoEvent.task_create_create,
                WinGoEvent.task_create_cancel,
                WinGoEvent.task_create_importance,
                WinGoEvent.task_to_ongoing,
                WinGoEvent.stage_to_ongoing,
                WinGoEvent.task_ongoing_complete,
                WinGoEvent.logout,
                WinGoEvent.login,
                WinGoEvent.register,
                WinGoEvent.promo_shop_open -> {
                    DTDAnalytics.customEvent(eventName.title)
                }

                // Only a ScreenName is accepted: send(open_screen, ScreenName.pay_web) sends
                // "open_screen" with title "pay_web", while passing the string "pay_web" sends
                // nothing.
                WinGoEvent.open_screen -> {
                    (value as? ScreenName)?.let { type ->
                        DTDAnalytics.customEvent(
                            eventName.title,
                            DTDCustomEventParameters().apply { add("title", type.title) }
                        )
                    }
                }

                // The destination must be a String and goes out as the "to" parameter.
                WinGoEvent.task_edit_move -> {
                    toStringParam("to", value)?.let { event: DTDCustomEventParameters ->
                        DTDAnalytics.customEvent(
                            eventName.title, event
                        )
                    }
                }

                // The step number must be an Int, so send(onboarding, 3) sends "onboarding" with
                // step 3.
                WinGoEvent.onboarding -> {
                    toIntParam("step", value)?.let { event: DTDCustomEventParameters ->
                        DTDAnalytics.customEvent(
                            eventName.title, event
                        )
                    }
                }

                // Goes to the SDK's tutorial call instead of a custom event, with the Int as the
                // step; a non-Int value sends nothing.
                WinGoEvent.help -> {
                    (value as? Int)?.let { DTDAnalytics.tutorial(it) }
                }

                // The setting toggles share one path in which the new Boolean goes out as "state",
                // so send(set_sound, false) sends "adjust_set sound" with state false.
                WinGoEvent.set_add_copy,
                WinGoEvent.set_hide_inactive_projects,
                WinGoEvent.set_default_time_start,
                WinGoEvent.set_default_time_end,
                WinGoEvent.set_global_stage_notifications,
                WinGoEvent.set_sound, ->
                    toBoolParam("state", value)?.let { event: DTDCustomEventParameters ->
                        DTDAnalytics.customEvent(eventName.title, event)
                    }

                // The start screen arrives as a String, not a ScreenName, and is sent as "screen".
                WinGoEvent.set_start_screen -> toStringParam("screen", value)?.let { event: DTDCustomEventParameters ->
                    DTDAnalytics.customEvent(eventName.title, event)
                }

                WinGoEvent.paywall_reached -> {
                    (value as? PaywallReason)?.let { reason ->
                        DTDAnalytics.customEvent(
                            eventName.title,
                            DTDCustomEventParameters().apply { add("reason", reason.title) }
                        )
                    }
                }

                // Payments bypass custom events and use the SDK's dedicated payment calls; a value
                // that isn't RealCurrencyData is dropped.
                WinGoEvent.real_currency_payment -> {
                    (value as? RealCurrencyData)?.let { data ->
                        DTDAnalytics.realCurrencyPayment(
                            data.orderId, data.price, data.productId, data.currencyCode
                        )
                    }
                }

                WinGoEvent.subscription_payment -> {
                    (value as? RealCurrencyData)?.let { data ->
                        DTDAnalytics.subscriptionPayment(
                            data.orderId, data.price, data.productId, data.currencyCode
                        )
                    }
                }

                // The three type-tagged events from here on all send their enum's title as "type",
                // but each accepts only its own enum, so a ProjectType passed with
                // suscription_click sends nothing.
                WinGoEvent.suscription_click -> {
                    (value as? SubscriptionType)?.let { type ->
                        DTDAnalytics.customEvent(
                            eventName.title,
                            DTDCustomEventParameters().apply { add("type", type.title) }
                        )
                    }
                }
                WinGoEvent.create_project -> {
                    (value as? ProjectType)?.let { type ->
                        DTDAnalytics.customEvent(
                            eventName.title,
                            DTDCustomEventParameters().apply { add("type", type.title) }
                        )
                    }
                }

                WinGoEvent.stage_create_create -> {
                    (value as? StageType)?.let { type ->
                        DTDAnalytics.customEvent(
                            eventName.title,
                            DTDCustomEventParameters().apply { add("type", type.title) }
                        )
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }
}
