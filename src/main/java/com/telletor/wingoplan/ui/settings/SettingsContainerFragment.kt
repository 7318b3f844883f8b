/*
 * Hosts the settings pages in one frame, choosing the page from a navigation stack of content
 * types, where an empty stack means the settings list. List clicks in onItemClick push a type and
 * show it. The on-screen back button, system back and onBack from a child page all pop one entry
 * and show the new top, or the list once nothing is left. The stack is written to the instance
 * state and read back in onActivityCreated, so onStart can rebuild the same page after recreation.
 * Child pages that must navigate get this fragment as their click listener or navigator.
 */
package com.telletor.wingoplan.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.JobBackgroundService
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.Stack
import com.telletor.wingoplan.data.prefs.SettingsContainerContentType
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.databinding.FragmentSettingsContainerBinding
import com.telletor.wingoplan.ui.account.LoginFragment
import com.telletor.wingoplan.ui.account.PasswordResetFragment
import com.telletor.wingoplan.ui.account.RegistrationFragment
import com.telletor.wingoplan.ui.feedback.FeedbackFragment
import com.telletor.wingoplan.ui.notifications.NotificationsFragment
import com.telletor.wingoplan.ui.subscription.SubscriptionFragment
import com.telletor.wingoplan.ui.welcome.WelcomeActivity

class SettingsContainerFragment : Fragment(), SettingsItemClickListener, SettingsContainerNavigator {
    private var _binding: FragmentSettingsContainerBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * The top is the page on screen and the list itself is never pushed, so count() is the number
     * of pages above the list; e.g. list, then Sync, then Registration gives [LOGIN,
     * REGISTRATION], count 2, back button visible.
     */
    private var navStack = Stack<SettingsContainerContentType>()

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        if (state != null) {
            // Replaces the fresh stack before onStart runs, so the first showFragment after
            // recreation reopens the page the user was on.
            navStack = state.getSerializable(ARG_SETTINGS_NAV_STACK) as Stack<SettingsContainerContentType>
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stack must be Serializable for this call; its whole history is kept, not just the
        // top page.
        outState.putSerializable(ARG_SETTINGS_NAV_STACK, navStack)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsContainerBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Always enabled, so while this fragment is started every back press steps one page back,
        // and on the list it passes the press on to the activity.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling itself for the duration of the dispatch lets onBackPressed reach the
                // next callback or the activity default instead of looping back here. Re-enabling
                // it afterwards keeps page-by-page back working next time.
                if (navStack.count() == 0) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                    return
                }
                // Pop then peek: [LOGIN, REGISTRATION] shows LOGIN, while [LOGIN] leaves the stack
                // empty, peek gives null and the list is shown.
                navStack.pop()
                showFragment(
                    navStack.peek() ?: SettingsContainerContentType.SETTINGS_LIST
                )
            }
        }
        // Tied to this fragment's lifecycle, so the callback only acts while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStart() {
        super.onStart()
        // The button only shows with at least one page above the list, so its pop below always has
        // an entry to remove.
        binding.btnBack.visibility = if (navStack.count() > 0) View.VISIBLE else View.GONE
        binding.btnBack.setOnClickListener {
            navStack.pop()
            showFragment(
                navStack.peek() ?: SettingsContainerContentType.SETTINGS_LIST
            )
        }
        // Each start commits a new instance of the top page, so a child page is rebuilt whenever
        // the container starts again.
        showFragment(
            navStack.peek() ?: SettingsContainerContentType.SETTINGS_LIST
        )
    }

    override fun onPause() {
        super.onPause()
        // The check compares the enum name as text; with an empty stack or another page on top
        // nothing is queued.
        if (navStack.count() > 0) {
            val contentType = navStack.peek()
            // Leaving App settings re-applies the reminders with the days and time set there.
            if (contentType?.name.equals("SUNDRY")) {
                JobBackgroundService.enqueueWork(requireContext(), Intent())
            }
        }
    }

    /**
     * Pages pushed here can be left with back; RATE, HELP and SHARE open other activities without
     * pushing, so returning lands on the same page, and unlisted items do nothing.
     */
    override fun onItemClick(item: SettingsListItem) {
        when (item) {
            SettingsListItem.SETTINGS -> {
                // Clearing the whole history makes the list the root again, so the next back press
                // goes to the activity.
                navStack.erase()
                showFragment(SettingsContainerContentType.SETTINGS_LIST)
            }
            SettingsListItem.NOTIFICATION -> {
                navStack.push(SettingsContainerContentType.NOTIFICATIONS)
                showFragment(SettingsContainerContentType.NOTIFICATIONS)
            }
            SettingsListItem.SUBSCRIPTION -> {
                navStack.push(SettingsContainerContentType.SUBSCRIPTION)
                showFragment(SettingsContainerContentType.SUBSCRIPTION)
            }
            SettingsListItem.RATE ->{
                showPlayMarketPage()
            }
            SettingsListItem.FEEDBACK -> {
                navStack.push(SettingsContainerContentType.FEEDBACK)
                showFragment(SettingsContainerContentType.FEEDBACK)
            }
            SettingsListItem.ABOUT -> {
                navStack.push(SettingsContainerContentType.ABOUT)
                showFragment(SettingsContainerContentType.ABOUT)
            }
            SettingsListItem.SYNC ->{
                // The sync entry opens the login page.
                navStack.push(SettingsContainerContentType.LOGIN)
                showFragment(SettingsContainerContentType.LOGIN)
            }
            SettingsListItem.REGISTRATION -> {
                navStack.push(SettingsContainerContentType.REGISTRATION)
                showFragment(SettingsContainerContentType.REGISTRATION)
            }
            SettingsListItem.PASSWORD_RESET -> {
                navStack.push(SettingsContainerContentType.PASSWORD_RESET)
                showFragment(SettingsContainerContentType.PASSWORD_RESET)
            }
            SettingsListItem.SUNDRY -> {
                navStack.push(SettingsContainerContentType.SUNDRY)
                showFragment(SettingsContainerContentType.SUNDRY)
            }
            SettingsListItem.HELP -> {
                WelcomeActivity.start(requireContext())
            }
            SettingsListItem.SHARE -> {
                showShareApp()
            }
            else -> {}
        }
    }

    /**
     * Callers push or pop before calling this, so the back button visibility set at the end
     * matches the new stack. The frame's content is replaced by a new page instance. The title is
     * set per branch; NOTIFICATIONS keeps whatever title the previous page left.
     */
    private fun showFragment(contentType: SettingsContainerContentType) {
        // This is this fragment's child manager, so the pages go away with the container.
        val transaction = childFragmentManager.beginTransaction()

        when(contentType){
            SettingsContainerContentType.SETTINGS_LIST -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.settings_title)
                }
                val fragment = SettingsFragment.newInstance()
                // SettingsFragment builds no view without a listener, so it is set here before the
                // transaction is committed.
                fragment.clickListener = this
                transaction?.replace(R.id.settingsFrameLayout, fragment, "settings_list")
            }
            SettingsContainerContentType.NOTIFICATIONS -> {
                val fragment = NotificationsFragment.newInstance()
                transaction?.replace(R.id.settingsFrameLayout, fragment, "notifications")
            }
            SettingsContainerContentType.SUBSCRIPTION -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.subscriptions_title)
                }
                val fragment = SubscriptionFragment.newInstance()
                transaction?.replace(R.id.settingsFrameLayout, fragment, "subscription")
            }
            SettingsContainerContentType.FEEDBACK -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.feedback_title)
                }
                val fragment = FeedbackFragment.newInstance()
                transaction?.replace(R.id.settingsFrameLayout, fragment, "feedback")
            }
            SettingsContainerContentType.LOGIN -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.login_title)
                }
                val fragment = LoginFragment.newInstance()
                fragment.clickListener = this
                transaction?.replace(R.id.settingsFrameLayout, fragment, "login")
            }
            SettingsContainerContentType.REGISTRATION -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.registration_title)
                }
                // Registration gets both roles, so it can open other entries and also step back
                // through onBack.
                val fragment = RegistrationFragment.newInstance().apply {
                    clickListener = this@SettingsContainerFragment
                    navigator = this@SettingsContainerFragment
                }
                transaction?.replace(
                    R.id.settingsFrameLayout,
                    fragment,
                    "registration"
                )
            }
            SettingsContainerContentType.PASSWORD_RESET -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.pass_reset_title)
                }
                val fragment = PasswordResetFragment.newInstance()
                fragment.clickListener = this
                transaction?.replace(
                    R.id.settingsFrameLayout,
                    fragment,
                    "password_reset"
                )
            }
            SettingsContainerContentType.SUNDRY -> {
                binding.run {
                    tvTitle.text = context?.getText(R.string.settings_title)
                }
                val fragment = SundryFragment.newInstance()
                transaction?.replace(
                    R.id.settingsFrameLayout,
                    fragment,
                    "sundry"
                )
            }
            else -> {}
        }

        // commit() is applied asynchronously, while the button visibility below changes at once.
        transaction?.commit()
        binding.btnBack.visibility = if (navStack.count() > 0) View.VISIBLE else View.GONE
    }

    private fun showPlayMarketPage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(Constants.PLAY_MARKET_PATH)
        startActivity(intent)
    }

    private fun showShareApp() {
        // Builds "<share text>, blank line, store path"; if the fragment has no context the share
        // text part is empty.
        val message = StringBuilder(context?.getString(R.string.settings_share_text) ?: "").append("\n\n").append(Constants.PLAY_MARKET_PATH).toString()
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.type = "text/plain"
        // A null title still shows the system chooser for any app that accepts plain text.
        startActivity(Intent.createChooser(intent, null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view binding is released; navStack lives on with the fragment instance across
        // view recreation.
        _binding = null
    }

    /**
     * Same step back as the back button, used by child pages given this fragment as their
     * navigator.
     */
    override fun onBack() {
        navStack.pop()
        showFragment(
            navStack.peek() ?: SettingsContainerContentType.SETTINGS_LIST
        )
    }

    companion object {
        private const val ARG_SETTINGS_NAV_STACK = "SettingsContainerFragment_navStack"

        /**
         * Takes no arguments; the only state carried over is the saved navigation stack.
         */
        fun newInstance(): SettingsContainerFragment {
            return SettingsContainerFragment()
        }
    }
}
