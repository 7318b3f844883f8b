/*
 * Lets a user ask for a password reset for the email typed into the form. The send button checks
 * the field is filled and the device is online, then launches a coroutine on the main thread that
 * calls AuthProvider.passwordReset and branches on the ResultWrapper outcome. Failures become
 * alert dialogs, while success shows a snackbar and asks clickListener to move to the SYNC
 * settings item. The binding exists only between onCreateView and onDestroyView, while the
 * coroutine job lasts until onDestroy.
 */
package com.telletor.wingoplan.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.data.createFormErrorMessage
import com.telletor.wingoplan.data.showAlert
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.api.ResultWrapper
import com.telletor.wingoplan.data.api.models.auth.PasswordResetRequest
import com.telletor.wingoplan.data.api.providers.AuthProvider
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.databinding.FragmentPasswordResetBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.ui.settings.SettingsItemClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PasswordResetFragment : Fragment() {

    /**
     * Parent of every request coroutine launched from the send button, so one cancel stops them
     * all.
     */
    private val parentJob = Job()
    /**
     * The Main dispatcher lets the result branches touch views and show dialogs directly.
     */
    private val coroutineScope = CoroutineScope(parentJob + Dispatchers.Main)
    private var _binding: FragmentPasswordResetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!
    /**
     * Set by the host; when null, a successful reset only shows the snackbar.
     */
    var clickListener: SettingsItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPasswordResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics event is sent only while the fragment is attached.
        if(isAdded) {
            AnalyticsManager.sendFirebaseEvent("wgp_settings_password_reset")
        }
        binding.btnPasswordResetSend.setOnClickListener {
            if (validate()) {
                // When the device is offline, the else branch shows the network alert and no
                // request is sent.
                if(isAdded && isNetworkConnected(activity!!)) {
                    coroutineScope.launch {
                        // The email is read when the coroutine starts and sent exactly as typed,
                        // without trimming.
                        val request = PasswordResetRequest(binding.passwordResetEmail.text.toString())
                        val provider = AuthProvider()
                        when (val response = provider.passwordReset(request)) {
                            is ResultWrapper.NetworkError -> {
                                showNetworkError()
                            }
                            is ResultWrapper.GenericError -> {
                                showGenericError(response)
                            }
                            is ResultWrapper.Success -> {
                                this@PasswordResetFragment.activity?.let {
                                    if (view != null) {
                                        it.showSnackbar(
                                            view,
                                            getString(R.string.pass_reset_message_success),
                                            0
                                        )
                                    }
                                }
                                // Runs after the snackbar, so the host can switch to the SYNC item
                                // once the reset succeeds.
                                clickListener?.onItemClick(SettingsListItem.SYNC)
                            }
                        }
                    }
                } else {
                    showAlert(
                        context!!,
                        R.string.common_title_error,
                        R.string.error_network
                    )
                }
            }
        }
    }

    private fun validate(): Boolean {
        // Only emptiness is checked, so a blank-but-spaced or malformed address reaches the server
        // and comes back through the 400 branch.
        if(binding.passwordResetEmail.text.toString().isEmpty()) {
            showAlert(
                requireContext(),
                R.string.common_title_error,
                R.string.error_fill_all_fields
            )
            return false
        }
        return true
    }

    private fun showNetworkError() {
        showAlert(
            requireContext(),
            com.telletor.wingoplan.R.string.common_title_error,
            com.telletor.wingoplan.R.string.error_network
        )
    }

    private fun showGenericError(response: ResultWrapper.GenericError) {
        // A null code matches neither case and falls to the else branch.
        when (response.code) {
            401 -> {
                showAlert(
                    requireContext(),
                    com.telletor.wingoplan.R.string.common_title_error,
                    com.telletor.wingoplan.R.string.error_authentication
                )
            }
            400 -> {
                // The pair maps the server's "email" field name to its on-screen label, so field
                // errors name the input the user sees.
                val errorMessage = createFormErrorMessage(
                    requireContext(),
                    arrayOf(
                        Pair(
                            "email",
                            getString(R.string.email_placeholder)
                        )
                    ),
                    response.error
                )
                showAlert(
                    requireContext(),
                    com.telletor.wingoplan.R.string.common_title_error,
                    errorMessage
                )
            }
            else -> {
                // The status code is passed on for the message, or 0 when the response has none.
                showAlert(
                    requireContext(),
                    com.telletor.wingoplan.R.string.common_title_error,
                    com.telletor.wingoplan.R.string.error_unknown,
                    response.code ?: 0
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from coroutineScope. The scope cannot launch again
        // afterwards, which matches the end of the fragment's life.
        parentJob.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held by the binding when the view is torn down.
        _binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(): PasswordResetFragment {
            return PasswordResetFragment()
        }
    }
}
