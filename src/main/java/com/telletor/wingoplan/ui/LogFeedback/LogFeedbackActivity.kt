/*
 * Shows log details passed in by the caller as editable text; Done hands the edited text to a mail
 * app and returns RESULT_OK, while Cancel returns RESULT_CANCELED without sending anything.
 */
package com.telletor.wingoplan.ui.LogFeedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.databinding.ActivityLogFeedbackBinding

class LogFeedbackActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLogFeedbackBinding

    companion object {
        val DETAILS_LIST = "DETAILS_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLogFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra yields an empty array, so the field starts blank; an extra of ["a", "b"]
        // shows as two lines.
        val data = intent.getStringArrayExtra(DETAILS_LIST) ?: arrayOf()
        binding.edtLogFeedbackMessage.setText(data.joinToString("\n"))
        binding.btnCancel.setOnClickListener { onClickCancel() }
        binding.btnDone.setOnClickListener { onClickDone() }

    }

    fun onClickCancel() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    fun onClickDone() {
        sendEmail(binding.edtLogFeedbackMessage.text.toString())
        // RESULT_OK is set even when no mail app handled the intent, and the result carries the
        // launching intent with its extras.
        setResult(RESULT_OK, getIntent())
        finish()
    }

    fun sendEmail(messageText: String) {

        // SENDTO with a bare mailto: URI lets only mail apps resolve the intent; the body resource
        // is formatted with the edited text.
        val sendIntent: Intent = Intent("android.intent.action.SENDTO").apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(Constants.SETTINGS_FEEDBACK_MAIL))
            putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_mail_subject_sync))
            putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.feedback_mail_body, messageText))
        }
        // With no matching app, nothing starts and no message is shown.
        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(sendIntent)
        }
    }
}
