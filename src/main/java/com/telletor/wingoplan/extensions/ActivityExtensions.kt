/*
 * Shows a snackbar on an activity; when detail lines are given, it adds a Details action that
 * opens LogFeedbackActivity with them.
 */
package com.telletor.wingoplan.extensions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.ui.LogFeedback.LogFeedbackActivity

fun Activity.showSnackbar(view: View, text: String, duration: Int, details: List<String> = emptyList()) {
    if (details.isNotEmpty()) {
        Snackbar
            .make(
                view,
                text,
                duration
            )
            .setActionTextColor(getColor(R.color.colorLightGrayText))
            .setAction(R.string.common_button_title_details) {
                val intent = Intent(view.context, LogFeedbackActivity::class.java)
                // The details travel as a String array extra keyed by DETAILS_LIST.
                intent.putExtra(LogFeedbackActivity.DETAILS_LIST, details.toTypedArray())
                startActivity(intent)
            }
            .show()
    } else {
        // Without details no action is set, so the action text color has no visible effect.
        Snackbar
            .make(
                view,
                text,
                duration
            )
            .setActionTextColor(getColor(R.color.colorLightGrayText))
            .show()
    }
}
