/*
 * Top-level helpers for the rest of the app: converting between Date, Calendar, Time and epoch
 * milliseconds, showing alert dialogs, building form error text, reading default times and
 * subscription state from AppInstance, and converting colors and dimensions. Every Calendar is
 * created fresh per call in the device's default time zone, so no state is shared between calls.
 */
package com.telletor.wingoplan.data

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.ErrorResponse
import com.telletor.wingoplan.data.api.models.ErrorResponseConverter
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.widgets.ProgressWidget
import java.text.DateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The receiver is ignored; the day is fixed at 1 February 1970 local time so that only the time of
 * day differs between results, e.g. from(9, 30) gives 1970-02-01 09:30:00.000.
 */
fun Date.from(hours: Int, minutes: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, 1970)
    calendar.set(Calendar.MONTH, Calendar.FEBRUARY)
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.HOUR_OF_DAY, hours)
    calendar.set(Calendar.MINUTE, minutes)
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * Keeps the receiver's calendar day and replaces hour and minute; seconds are zeroed, but
 * milliseconds are carried over from the receiver.
 */
fun Date.change(time: Time): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal[Calendar.HOUR_OF_DAY] = time.hour
    cal[Calendar.MINUTE] = time.minute
    cal[Calendar.SECOND] = 0
    return cal.time
}

/**
 * The receiver is ignored; the result is `date` moved back by `days` days with the hour and minute
 * of `time`, e.g. 10 March 14:00, days 2, time 08:15 gives 8 March 08:15:00.000, and a negative
 * `days` moves forward.
 */
fun Date.fromNotification(date: Date, days: Int, time: java.util.Date): Date {
    val projectHardTime = Time(0, 0).from(time)
    val cal = Calendar.getInstance()
    cal.time
    cal.time = date
    cal.add(Calendar.DAY_OF_MONTH, days * -1)
    cal[Calendar.HOUR_OF_DAY] = projectHardTime.hour
    cal[Calendar.MINUTE] = projectHardTime.minute
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}

/**
 * Goes through the 1970-pinned overload, so the result carries the time of day only, not today's
 * date.
 */
fun Date.from(time: Time): Date {
    return Date().from(time.hour, time.minute)
}

/**
 * Ignores the receiver's fields and reads the hour and minute of `date` in the default time zone.
 */
fun Time.from(date: Date): Time {
    val cal = Calendar.getInstance()
    cal.time = date
    return Time(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
}

/**
 * No zero padding, so Time(9, 5) becomes "9:5".
 */
fun Time.toJsonString(): String {
    return hour.toString() + ":" +
            minute.toString()
}


/**
 * " Code: N" is appended only when errorCode is nonzero; the callback runs only when OK is
 * pressed, not when the dialog is dismissed another way.
 */
fun showAlertWithAction(
    context: Context,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    errorCode: Int = 0,
    callback: () -> Unit
) {
    val errorMsg = if (errorCode == 0) context.getString(messageId)
    else context.getString(messageId) + " Code: " + errorCode

    AlertDialog.Builder(context)
        .setTitle(context.getString(titleId))
        .setMessage(errorMsg)
        .setPositiveButton(android.R.string.ok) { dialog, which ->
            callback()
        }.setIcon(android.R.drawable.ic_dialog_alert)
        .show()
}


fun showAlert(
    context: Context,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    errorCode: Int = 0
) {
    val errorMsg = if (errorCode == 0) context.getString(messageId)
    else context.getString(messageId) + " Code: " + errorCode

    AlertDialog.Builder(context)
        .setTitle(context.getString(titleId))
        .setMessage(errorMsg)
        .setPositiveButton(android.R.string.ok) { dialog, which -> }
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show()
}

fun showAlert(
    context: Context,
    @StringRes titleId: Int,
    message: String
) {
    AlertDialog.Builder(context)
        .setTitle(context.getString(titleId))
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, which -> }
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show()
}

/**
 * Each key pairs a server field name with a display label; every field that has messages adds its
 * label and then one line per message, e.g. ("email", "E-mail") with {"email": ["taken"]} gives
 * "<main>\nE-mail\ntaken".
 */
fun createFormErrorMessage(
    context: Context,
    keys: Array<Pair<String, String?>>,
    errors: ErrorResponse?
): String {
    val mainError = context.getString(R.string.error_check_fields)
    val readableErrors = errors?.let {
        val mappedErrors = ErrorResponseConverter(it).toMap()
        keys.map { field ->

            if (mappedErrors.containsKey(field.first))
                Pair(
                    field.second,
                    mappedErrors[field.first] ?: arrayOf()
                )
            else
                Pair(field.second, arrayOf<String>())
        }.filter {
            it.second.isNotEmpty()
        }.map {
            "${it.first}\n${it.second.joinToString("\n")}"
        }.joinToString("\n")
    } ?: return mainError

    return "$mainError\n$readableErrors"
}


fun getLocalizedDateFormat(): DateFormat = DateFormat.getDateInstance(
    DateFormat.SHORT,
    Locale.getDefault()
)

fun getLocalizedDateTimeFormat(): DateFormat = DateFormat.getDateTimeInstance(
    DateFormat.SHORT,
    DateFormat.SHORT,
    Locale.getDefault()
)

/**
 * Asks billing each time it is called, so the result follows the current subscription.
 */
fun isPremium(): Boolean =
    AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM

fun getDefaultStartTime(): Time {
    return AppInstance.dataManager.getDefaultStartTime()
}

fun getDefaultEndTime(): Time {
    return AppInstance.dataManager.getDefaultEndTime()
}

/**
 * Unlike Date.from, this keeps today's date and applies the stored default start hour and minute
 * with seconds and milliseconds zeroed.
 */
fun getDefStartDate(): Date {
    val dt = AppInstance.dataManager.getDefaultStartTime()
    val cal = Calendar.getInstance()
    cal.set(Calendar.HOUR_OF_DAY, dt.hour)
    cal.set(Calendar.MINUTE, dt.minute)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun getDefEndDate(): Date {
    val dt = AppInstance.dataManager.getDefaultEndTime()
    val cal = Calendar.getInstance()
    cal.set(Calendar.HOUR_OF_DAY, dt.hour)
    cal.set(Calendar.MINUTE, dt.minute)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun Long.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault());

fun Long.toUTCLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.ofOffset("UTC", ZoneOffset.UTC));


/**
 * Reads the device-zone wall clock as if it were UTC, shifting by the zone offset; in UTC+2, 0
 * becomes 7,200,000.
 */
fun Long.toLocalDateTimeInMill(): Long =
    this.toLocalDateTime().atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
        .toInstant().toEpochMilli()

/**
 * Reverse shift: the UTC wall clock is read as device-local time, so in UTC+2, 7,200,000 becomes
 * 0.
 */
fun Long.toUTCLocalDateTimeInMill(): Long =
    this.toUTCLocalDateTime().atZone(ZoneId.systemDefault())
        .toInstant().toEpochMilli()

fun updateAllWidgets(context: Context) {
    ProgressWidget.updateWidget(context)
}

fun createProjectTimesText(project: ProjectLocal): String {
    val formater = getLocalizedDateTimeFormat()

    // "..." marks a side that is not hard; when neither side is hard the text is empty, e.g. a
    // hard start only gives "<start> - ...".
    var timesText = if (project.isEndHard || project.isStartHard) {
        ((if (project.isStartHard) formater.format(
            project.startDate
        ) else "...") +
                " - "
                + (if (project.isEndHard) formater.format(
            project.endDate
        ) else "..."))
    } else {
        ""
    }
    return timesText
}

/**
 * Treats the receiver as dp and returns pixels for the given resources, e.g. 8 at density 2.0
 * gives 16f.
 */
fun Int.toDp(resources: Resources): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        resources.displayMetrics
    )

fun getColorWithAlpha(color: Int, ratio: Float): Int {
    // Scales the color's existing alpha rather than replacing it, e.g. 255 with ratio 0.5 becomes
    // 127.5, which rounds to 128.
    val alpha = (Color.alpha(color) * ratio).roundToInt()
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return Color.argb(alpha, r, g, b)
}

fun isValidEmail(target: CharSequence?): Boolean {
    // Null and empty input both count as invalid before the pattern is tried.
    if (target == null) return false
    return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target)
        .matches()
}

/**
 * Uses system display metrics instead of a Context and truncates, e.g. 3 dp at density 1.5 gives
 * 4.5, which becomes 4.
 */
fun Int.dpToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
