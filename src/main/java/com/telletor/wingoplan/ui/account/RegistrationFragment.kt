/*
 * Runs the account registration screen inside the settings container, where the register button
 * stays disabled until the policy checkbox is ticked. A tap checks connectivity and validates the
 * form, then a coroutine on the main thread calls AuthProvider to register and, if that succeeds,
 * logs in with the same login and password. A successful login stores the tokens and credentials
 * in AppInstance.accountManager and opens the settings list through clickListener. A
 * "user_isnt_active" login error stores the credentials with sync off and goes back through
 * navigator, and any other failure is shown as an alert. All coroutines run under parentJob, whose
 * children are cancelled when the view is destroyed.
 */
package com.telletor.wingoplan.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.ResultWrapper
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.LoginResponse
import com.telletor.wingoplan.data.api.models.auth.RegistrationRequest
import com.telletor.wingoplan.data.api.providers.AuthProvider
import com.telletor.wingoplan.data.createFormErrorMessage
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.data.showAlert
import com.telletor.wingoplan.data.showAlertWithAction
import com.telletor.wingoplan.databinding.FragmentRegistrationBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.ui.settings.SettingsContainerNavigator
import com.telletor.wingoplan.ui.settings.SettingsItemClickListener
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.JvmStatic

class RegistrationFragment : Fragment() {
    private var _binding: FragmentRegistrationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if a listener or coroutine
     * reads it after _binding is cleared.
     */
    private val binding get() = _binding!!

    /**
     * Parent of every launched coroutine, so onDestroyView can cancel pending requests before the
     * binding is nulled.
     */
    private val parentJob: CompletableJob = Job()
    /**
     * Main dispatcher lets the coroutine body touch views directly after the suspending network
     * calls return.
     */
    private val coroutineScope = CoroutineScope(parentJob + Dispatchers.Main)

    /**
     * Both hooks are assigned from outside and used through safe calls, so a null hook makes the
     * matching callback do nothing.
     */
    var clickListener: SettingsItemClickListener? = null
    var navigator: SettingsContainerNavigator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            AnalyticsManager.send(
                AnalyticsManager.WinGoEvent.open_screen,
                AnalyticsManager.ScreenName.register
            )
            AnalyticsManager.sendFirebaseEvent("wgp_settings_registration")
        }

        // Reset on every view creation, so a recreated view always starts with the policy
        // unaccepted and the button disabled.
        binding.btnRegistration.isEnabled = false
        binding.cbRegistrationPolicy.isChecked = false

        binding.cbRegistrationPolicy.setOnClickListener {
            binding.btnRegistration.isEnabled = binding.cbRegistrationPolicy.isChecked
        }

        // If starting the viewer activity throws, the exception is caught and a snackbar shows the
        // network error text instead.
        binding.txtBtnPolicy.setOnClickListener {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.policy_link))
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (ex: Exception) {
                activity?.run {
                    showSnackbar(view, getString(R.string.error_network), Snackbar.LENGTH_SHORT)
                }
            }
        }

        binding.btnRegistration.setOnClickListener {
            // isAdded is tested first, so activity!! is only evaluated while the fragment is
            // attached.
            if (!isAdded || !isNetworkConnected(activity!!)) {
                showAlert(context!!, R.string.common_title_error, R.string.error_network)
                return@setOnClickListener
            }

            // Sent before validation, so taps on an invalid form are also counted.
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.register)

            if (!validate()) return@setOnClickListener

            // Hidden again once registration returns, whatever the outcome; the follow-up login
            // runs without the spinner.
            binding.registrationProgressBar.visibility = View.VISIBLE

            coroutineScope.launch {

                val login = binding.registrationLogin.text.toString()
                val email = binding.registrationEmail.text.toString()
                val password = binding.registrationPassword.text.toString()
                val password2 = binding.registrationPassword2.text.toString()

                // Two-letter language code of the device locale, e.g. "en", passed to the server
                // with the form.
                val language = Locale.getDefault().language
                val payload = RegistrationRequest(login, email, password,
                    password2, 2, language)

                val provider = AuthProvider()
                val result = provider.registration(payload)

                binding.registrationProgressBar.visibility = View.GONE

                when (result) {
                    is ResultWrapper.NetworkError -> {
                        showNetworkError()
                    }
                    is ResultWrapper.GenericError -> {
                        showGenericError(result)
                    }
                    is ResultWrapper.Success -> {
                        // Credentials are read again from the views rather than reusing the login
                        // and password captured above.
                        val credentials = LoginRequest(binding.registrationLogin.text.toString(),
                            binding.registrationPassword.text.toString())
                        val res = AuthProvider().login(credentials)

                        when (res) {
                            is ResultWrapper.NetworkError -> showNetworkError()
                            is ResultWrapper.GenericError -> {
                                // The "== true" comparison treats a missing error body or missing
                                // non_field_errors the same as a non-matching error, which falls
                                // through to showGenericError.
                                if (res.error?.non_field_errors?.contains("user_isnt_active") == true) {
                                    successHandleNonActive()
                                } else {
                                    showGenericError(res)
                                }
                            }
                            is ResultWrapper.Success -> successHandle(res.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registration succeeded but the account is not active yet: credentials are saved with sync
     * and email verification off, and no tokens are stored, so the user stays logged out.
     */
    private fun successHandleNonActive() {

        AppInstance.accountManager.login = binding.registrationLogin.text.toString()
        AppInstance.accountManager.password = binding.registrationPassword.text.toString()
        AppInstance.accountManager.email = binding.registrationEmail.text.toString()
        AppInstance.accountManager.syncEnabled = false
        AppInstance.accountManager.isEmailVerified = false

        showAlertWithAction(
            requireContext(),
            R.string.common_title_success,
            R.string.registration_message_success,
            callback = {
                closeKeyboard()
                navigator?.onBack()
            })
    }

    /**
     * Full success: the tokens from the login response are stored together with the entered
     * credentials, sync and verification are switched on, and the login becomes the analytics user
     * id.
     */
    private fun successHandle(value: LoginResponse) {

        AppInstance.accountManager.accessToken = value.access
        AppInstance.accountManager.refreshToken = value.refresh

        AppInstance.accountManager.login = binding.registrationLogin.text.toString()
        AppInstance.accountManager.password = binding.registrationPassword.text.toString()
        AppInstance.accountManager.email = binding.registrationEmail.text.toString()
        AppInstance.accountManager.syncEnabled = true
        AppInstance.accountManager.isEmailVerified = true

        AnalyticsManager.setUserId(AppInstance.accountManager.login)

        showAlertWithAction(
            requireContext(),
            R.string.common_title_success,
            R.string.registration_message_success,
            callback = {
                closeKeyboard()
                clickListener?.onItemClick(SettingsListItem.SETTINGS)
            })
    }

    private fun closeKeyboard() {
        val inputMethodManager = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the fragment view's window token, so nothing happens once
        // the view is gone.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    private fun showNetworkError() {
        closeKeyboard()
        showAlert(requireContext(), R.string.common_title_error, R.string.error_network)
    }

    /**
     * Chooses the alert from the HTTP code: 401 shows an authentication error; 400 turns the
     * server's per-field errors into one message; any other code shows the unknown-error text with
     * that code, with a null code shown as 0.
     */
    private fun showGenericError(response: ResultWrapper.GenericError) {
        closeKeyboard()

        when (response.code) {
            401 -> showAlert(requireContext(), R.string.common_title_error,
                    R.string.error_authentication)
            400 -> {
                // Maps server field keys to on-screen labels; "password" and "password1" share one
                // label, so errors on either key read as the password field.
                val message = createFormErrorMessage(requireContext(), arrayOf(
                    "username" to getString(R.string.login_placeholder),
                    "email" to getString(R.string.email_placeholder),
                    "password" to getString(R.string.password_placeholder),
                    "password1" to getString(R.string.password_placeholder),
                    "password2" to getString(R.string.password_repeat_placeholder)
                ), response.error)

                showAlert(requireContext(), R.string.common_title_error, message) }
            else -> showAlert(requireContext(), R.string.common_title_error,
                    R.string.error_unknown, response.code ?: 0)
        }
    }

    /**
     * Checks run in order and stop at the first failure, e.g. login "a" with an empty email shows
     * only the fill-all-fields alert. Only empty text is rejected, so a field of spaces passes,
     * and the two passwords must match exactly.
     */
    private fun validate(): Boolean {

        if (binding.registrationLogin.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }

        if (binding.registrationEmail.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }

        if (binding.registrationPassword.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }

        if (binding.registrationPassword2.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }

        if (binding.registrationPassword.text.toString() !=
            binding.registrationPassword2.text.toString()
        ) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_registration_field_password)
            return false
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job for good makes the scope unusable, which is acceptable only
        // because the fragment itself is being destroyed.
        parentJob.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Children are cancelled but the parent stays alive, so a recreated view can still launch
        // new requests on the same scope.
        parentJob.cancelChildren()
        // Cleared after cancelling the children, so no coroutine still in flight resumes and reads
        // a null binding.
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments; the two hooks have to be set on the returned instance afterwards.
         */
        @JvmStatic
        fun newInstance() = RegistrationFragment()
    }
}
