/*
 * Shows a login form that turns on account sync, and turns the same button into a logout while
 * sync is on. Each render reads the shared `AppInstance.accountManager` state and picks one of two
 * UI states. A login validates the fields, checks the network and calls `AuthProvider().login` in
 * a main-thread coroutine. The result goes either to `successHandle`, which stores tokens and
 * credentials and switches to the sync-enabled state, or to the error handlers, which show an
 * alert and re-render the disabled state. `binding` is valid only between `onCreateView` and
 * `onDestroyView`, so running requests are cancelled before it is cleared.
 */
package com.telletor.wingoplan.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.ResultWrapper
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.api.models.auth.EmailVerificationRequest
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.LoginResponse
import com.telletor.wingoplan.data.api.providers.AuthProvider
import com.telletor.wingoplan.data.createFormErrorMessage
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.data.showAlert
import com.telletor.wingoplan.databinding.FragmentLoginBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.ui.settings.SettingsItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@Suppress("DEPRECATION", "LocalVariableName", "PropertyName")
class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws a NullPointerException if read before `onCreateView` or after `onDestroyView`.
     */
    private val binding get() = _binding!!

    /**
     * Set by the host to handle navigation; while it is null, the register, reset and
     * post-verification navigation clicks do nothing.
     */
    var clickListener: SettingsItemClickListener? = null

    /**
     * Parent of every request coroutine; `onDestroyView` cancels only its children so the scope
     * can serve a recreated view, while `onDestroy` cancels the job itself.
     */
    private val parentJob = Job()
    /**
     * The Main dispatcher lets coroutine bodies touch views directly after the suspend calls
     * return.
     */
    private val coroutineScope = CoroutineScope(parentJob + Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics are sent only while the fragment is attached.
        if (isAdded) {
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.open_screen,
                AnalyticsManager.ScreenName.login)
            AnalyticsManager.sendFirebaseEvent("wgp_settings_login")
        }

        if (AppInstance.accountManager.syncEnabled) {
            setInterfaceStateForEnabledSync()
        } else {
            setInterfaceStateForDisabledSync()
        }

        // While sync is enabled the login button works as logout
        binding.btnLogin.setOnClickListener {
            if (AppInstance.accountManager.syncEnabled) {
                // Logout: tokens are cleared and the flags are set before
                // `setInterfaceStateForDisabledSync`, which reads account-manager state to choose
                // the description text and the resend-link visibility; the web subscription is
                // then reset.
                AppInstance.accountManager.accessToken = ""
                AppInstance.accountManager.refreshToken = ""
                AppInstance.accountManager.syncEnabled = false
                AppInstance.accountManager.isEmailVerified = true
                setInterfaceStateForDisabledSync()
                AppInstance.billing.resetWebSubscription()
            } else {
                if (validate()) {
                    // `isAdded` is checked first because `requireActivity()` throws when the
                    // fragment is not attached.
                    if (isAdded && isNetworkConnected(requireActivity())) {
                        binding.loginProgressBar.visibility = View.VISIBLE
                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.login)

                        // The email and password are read once inside the coroutine and sent as a
                        // `LoginRequest`, and the suspend login call resumes on the main thread.
                        coroutineScope.launch {
                            val loginRequest =
                                LoginRequest(
                                    binding.loginEmail.text.toString(),
                                    binding.loginPassword.text.toString()
                                )

                            val response =
                                AuthProvider().login(
                                    loginRequest
                                )

                            // The spinner is hidden before the result is dispatched, so it clears
                            // on success, on network failure and on server errors alike.
                            binding.loginProgressBar.visibility = View.GONE
                            // Success asserts a non-null value, so a success carrying a null body
                            // throws here.
                            when (response) {
                                is ResultWrapper.NetworkError -> showNetworkError()
                                is ResultWrapper.GenericError -> showGenericError(response)
                                is ResultWrapper.Success<LoginResponse> -> successHandle(response.value!!)
                            }

                        }
                    } else {
                        // Reached when the device reports no network connection.
                        showAlert(requireContext(), R.string.common_title_error, R.string.error_network)
                    }
                }
            }
        }

        // Both navigation links only forward a `SettingsListItem` to the host listener.
        binding.btnRegister.setOnClickListener {
            clickListener?.onItemClick(SettingsListItem.REGISTRATION)
        }

        binding.txtBtnResetPassword.setOnClickListener {
            clickListener?.onItemClick(SettingsListItem.PASSWORD_RESET)
        }

        // Resends the verification email to the stored account email, not to the form field, so no
        // form validation runs first.
        binding.txtBtnReSendVerification.setOnClickListener {
            if (isAdded && isNetworkConnected(requireActivity())) {
                coroutineScope.launch {
                    val emailVerificationRequest =
                        EmailVerificationRequest(
                            AppInstance.accountManager.email
                        )

                    val response =
                        AuthProvider().emailVerification(
                            emailVerificationRequest
                        )

                    when (response) {
                        is ResultWrapper.NetworkError -> showNetworkError()
                        is ResultWrapper.GenericError -> showGenericError(response)
                        is ResultWrapper.Success<Any> -> {
                            // The snackbar appears only while both the activity and the view
                            // exist; navigation to SYNC still happens without them.
                            activity?.let {
                                view?.let {
                                    requireActivity().showSnackbar(
                                        view,
                                        getString(R.string.pass_reset_message_success), 0
                                    )
                                }
                            }
                            clickListener?.onItemClick(SettingsListItem.SYNC)
                        }
                    }
                }
            } else {
                showAlert(requireContext(), R.string.common_title_error, R.string.error_network)
            }
        }
    }

    /**
     * Saved credentials are put back into the fields only when `isLoginPasswordExist()` is true;
     * otherwise whatever the user typed stays. The fields and the register button are enabled, and
     * the verification state decides between the normal description and the not-verified title
     * plus resend link.
     */
    private fun setInterfaceStateForDisabledSync() {
        if (AppInstance.accountManager.isLoginPasswordExist()) {
            binding.loginEmail.setText(AppInstance.accountManager.login)
            binding.loginPassword.setText(AppInstance.accountManager.password)
        }
        binding.btnRegister.isEnabled = true
        binding.btnRegister.visibility = View.VISIBLE
        binding.loginEmail.isEnabled = true
        binding.loginPassword.isEnabled = true
        binding.btnLogin.setText(R.string.login_button_title)
        binding.txtBtnResetPassword.visibility = View.VISIBLE

        if (AppInstance.accountManager.isUserVerified()) {
            binding.syncComment.setText(R.string.login_description)
            binding.syncCommentNotVerifiedTitle.visibility = View.GONE
            binding.txtBtnReSendVerification.visibility = View.GONE
        } else {
            binding.syncComment.setText(R.string.login_description_not_verified)
            binding.syncCommentNotVerifiedTitle.visibility = View.VISIBLE
            binding.txtBtnReSendVerification.visibility = View.VISIBLE
        }
    }

    /**
     * Locks the fields showing the saved login and relabels the button as logout. The reset link
     * is INVISIBLE rather than GONE, so it still takes up its layout space.
     */
    private fun setInterfaceStateForEnabledSync() {
        binding.loginEmail.setText(AppInstance.accountManager.login)
        binding.loginPassword.setText(AppInstance.accountManager.password)
        binding.btnLogin.setText(R.string.logout_button_title)
        binding.btnRegister.isEnabled = false
        binding.btnRegister.visibility = View.GONE
        binding.loginEmail.isEnabled = false
        binding.loginPassword.isEnabled = false
        binding.syncComment.setText(R.string.login_description_active)
        binding.syncCommentNotVerifiedTitle.visibility = View.GONE
        binding.txtBtnReSendVerification.visibility = View.GONE
        binding.txtBtnResetPassword.visibility = View.INVISIBLE
    }

    /**
     * Email is checked before password, and the first empty one shows a single alert. There is no
     * trimming, so a value of only spaces passes.
     */
    private fun validate(): Boolean {
        if (binding.loginEmail.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }
        if (binding.loginPassword.text.toString().isEmpty()) {
            showAlert(requireContext(), R.string.common_title_error, R.string.error_fill_all_fields)
            return false
        }
        return true
    }

    private fun showNetworkError() {
        showAlert(requireContext(), R.string.common_title_error, R.string.error_network)
    }

    private fun showGenericError(response: ResultWrapper.GenericError) {
        // 401 means bad credentials. For any code besides 400 and 401, the unknown-error alert
        // includes the code, for example 500, and a null code is shown as 0.
        when (response.code) {
            401 -> {
                showAlert(requireContext(), R.string.common_title_error, R.string.error_authentication)
            }
            400 -> {
                val errorNonField = response.error?.non_field_errors
                // A 400 whose non-field errors contain "user_isnt_active" turns sync off and marks
                // the email unverified, so the re-render at the end can show the not-verified
                // state.
                if (errorNonField != null && errorNonField.contains("user_isnt_active")) {
                    AppInstance.accountManager.syncEnabled = false
                    AppInstance.accountManager.isEmailVerified = false
                    showAlert(requireContext(),
                        R.string.login_message_title,
                        getString(R.string.login_error_account_not_active))
                } else {
                    // Maps the server field keys "username" and "password" to their localized
                    // placeholder labels to build the form-error message.
                    val errorName =
                        createFormErrorMessage(
                            requireContext(),
                            arrayOf(
                                Pair(
                                    "username",
                                    getString(R.string.login_placeholder)
                                ),
                                Pair(
                                    "password",
                                    getString(R.string.password_placeholder)
                                )
                            ),
                            response.error
                        )
                    showAlert(requireContext(), R.string.common_title_error, errorName)
                }
            }
            else -> showAlert(requireContext(), R.string.common_title_error, R.string.error_unknown,
                response.code ?: 0)
        }
        // Runs after every error, so when saved credentials exist they overwrite the values the
        // user just typed.
        setInterfaceStateForDisabledSync()
    }

    /**
     * Stores the returned tokens, then the email and password as they are in the fields when the
     * response arrives, and only after that sets `syncEnabled`.
     */
    private fun successHandle(value: LoginResponse) {
        AppInstance.accountManager.accessToken = value.access
        AppInstance.accountManager.refreshToken = value.refresh
        AppInstance.accountManager.login = binding.loginEmail.text.toString()
        AppInstance.accountManager.password = binding.loginPassword.text.toString()
        AppInstance.accountManager.syncEnabled = true

        activity?.let {
            view?.let {
                requireActivity().showSnackbar(
                    requireView(),
                    getString(R.string.login_message_success), 0
                )
            }
        }
        setInterfaceStateForEnabledSync()
    }

    /**
     * Cancels the parent job for good, so the scope cannot start new coroutines after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Children are cancelled before `_binding` is cleared, so an in-flight request cannot
        // resume and touch a null binding.
        parentJob.cancelChildren()
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments; the host is expected to assign `clickListener` after creating the
         * fragment.
         */
        @JvmStatic
        fun newInstance() =
            LoginFragment().apply {
            }
    }
}
