/*
 * Shows a feedback form whose text box is prefilled from a string resource, lets the user append
 * the account manager's sync error log, and hands the text to an email app through a mailto
 * intent. The draft survives view recreation: onDestroyView writes it to
 * AppInstance.dataManager.feedbackState, and restoreState reads it back at the end of
 * onViewCreated, after the prefill, so a saved draft replaces the default body. newInstance clears
 * that shared state first, so a new screen does not pick up an earlier draft.
 */
package com.telletor.wingoplan.ui.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.databinding.FragmentFeedbackBinding
import com.telletor.wingoplan.ui.modal_container.ModalContainerContent

class FeedbackFragment : Fragment(), ModalContainerContent {

    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Kept on the fragment rather than in FeedbackState, so the log is appended at most once per
     * fragment instance.
     */
    private var isLogAdded: Boolean = false

    companion object {
        fun newInstance(): FeedbackFragment {

            AppInstance.dataManager.feedbackState = null

            return FeedbackFragment()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            // This default body is overwritten by restoreState below when a saved draft exists.
            edtFeedbackMessage.setText(resources.getString(R.string.feedback_mail_body, " v. 7.2.2"))

            btnFeedbackSend.setOnClickListener {
                sendEmail(edtFeedbackMessage.text.toString())
            }

            try {
                val url = AppInstance.accountManager.getBaseUrl()
                // The label gets a " dev" suffix when the base URL contains the given host text,
                // otherwise a single space; if getBaseUrl throws, the label keeps its layout text.
                val devMode = if (url.contains("dev.planner.example"))
                    " dev"
                else " "
                feedbackVersion.setText("v. 7.2.2${devMode}")
            } catch (e: Exception) {
            }

            txtBtnAddSyncLog.setOnClickListener {

                if (!isLogAdded) {
                    val currentBody = edtFeedbackMessage.text.toString()

                    // A log of only whitespace counts as empty, so the "Log is empty." note is
                    // appended instead.
                    if (AppInstance.accountManager.syncErrorLog.trim().isEmpty())
                        edtFeedbackMessage.setText("$currentBody\n\nLog is empty. ")
                    else
                        edtFeedbackMessage.setText("$currentBody\n\nLog.\n\n${AppInstance.accountManager.syncErrorLog}")

                }

                // Set on every tap, so later taps change nothing.
                isLogAdded = true
            }

        }

        restoreState()
    }

    override fun onDestroyView() {

        // The snapshot must be taken before _binding is nulled, since binding throws afterwards.
        val state = FeedbackState(messageText = binding.edtFeedbackMessage.text.toString())
        AppInstance.dataManager.feedbackState = state

        super.onDestroyView()
        _binding = null
    }

    override fun onClickDone(): String {
        return ""
    }

    override fun onClickCancel() {
    }

    private fun restoreState() {
        // Null means there is no saved draft, so the prefilled text stays.
        val state = AppInstance.dataManager.feedbackState ?: return

        binding.edtFeedbackMessage.setText(Editable.Factory.getInstance().newEditable(state.messageText))
    }

    fun sendEmail(messageText: String) {
        // ACTION_SENDTO with a bare mailto: URI resolves only to email apps; the recipient comes
        // from Constants and the subject from resources.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(Constants.SETTINGS_FEEDBACK_MAIL))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.feedback_mail_subject))
        emailIntent.putExtra(Intent.EXTRA_TEXT, messageText)
        try {
            startActivity(emailIntent)
        } catch (e: java.lang.Exception) {

        }
    }
}
