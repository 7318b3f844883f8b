/*
 * Hosts the login, registration and password-reset fragments in one container, choosing the one to
 * show from a stack of content types where an empty stack means login. Fragment item clicks push a
 * type and show it, while the back button, system back and onBack each pop and show the new top,
 * falling back to login. The stack is saved to and restored from the instance state so the same
 * screen returns after recreation. The back button is visible only while the stack is non-empty,
 * and close only while it is empty; close finishes with RESULT_OK.
 */
package com.telletor.wingoplan.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.Stack
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.databinding.ActivityAuthenticationContainerBinding
import com.telletor.wingoplan.ui.settings.SettingsContainerNavigator
import com.telletor.wingoplan.ui.settings.SettingsItemClickListener

class AuthenticationActivityContainer : AppCompatActivity(),
    SettingsItemClickListener,
    SettingsContainerNavigator {

    /**
     * The top entry is the screen on display; login is never pushed, so an empty stack stands for
     * it.
     */
    private var navStack: Stack<ContentType> = Stack()
    companion object {
        private val ARG_AUTCH_NAV_STACK = "SettingsContainerFragment_navStack"
    }
    private enum class ContentType {
        LOGIN,
        REGISTRATION,
        PASSWORD_RESET,
    }

    private lateinit var binding: ActivityAuthenticationContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthenticationContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState != null) {
            // Unchecked cast that relies on onSaveInstanceState having stored this key.
            navStack = savedInstanceState.getSerializable(ARG_AUTCH_NAV_STACK) as Stack<ContentType>
        }

        onBackCallbackInit()

        binding.btnClose.setOnClickListener {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_AUTCH_NAV_STACK, navStack)
    }

    /**
     * Re-shows the top screen on every start, replacing the fragment even when the activity comes
     * back from the background.
     */
    override fun onStart() {
        super.onStart()
        binding.btnBack.visibility = if (navStack.count() > 0) View.VISIBLE else View.GONE
        binding.btnBack.setOnClickListener {
            navStack.pop()
            val value = navStack.peek()
            showFragment(value ?: ContentType.LOGIN)
        }
        val value = navStack.peek()
        showFragment(value ?: ContentType.LOGIN)
    }

    private fun onBackCallbackInit() {
        // The callback is always enabled and never calls finish, so system back does not close the
        // activity; btnClose is the way out.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navStack.pop()
                val value = navStack.peek()
                showFragment(value ?: ContentType.LOGIN)
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Each call builds a new fragment, wires this activity as its listener and sets the title,
     * then sets button visibility from the stack. For example, a stack of [REGISTRATION] has a
     * count of 1, so back is shown and close is hidden.
     */
    private fun showFragment(contentType: ContentType) {
        val transaction = supportFragmentManager.beginTransaction()
            when (contentType) {
                ContentType.LOGIN ->  {
                    binding.tvTitle.text = getText(R.string.login_title)
                    val fragment = LoginFragment.newInstance()
                    fragment.clickListener = this
                    transaction.replace(R.id.authContainer, fragment, "login")
                }
                ContentType.REGISTRATION -> {
                    binding.tvTitle.text = getText(R.string.registration_title)
                    val fragment = RegistrationFragment.newInstance()
                    fragment.clickListener = this
                    // Only the registration fragment receives a navigator, so it is the only one
                    // here that can call onBack.
                    fragment.navigator = this
                    transaction.replace(R.id.authContainer, fragment, "registration")
                }
                ContentType.PASSWORD_RESET -> {
                    binding.tvTitle.text = getText(R.string.pass_reset_title)
                    val fragment = PasswordResetFragment.newInstance()
                    fragment.clickListener = this
                    transaction.replace(R.id.authContainer, fragment, "password_reset")
                }
            }
        transaction.commit()
        binding.btnBack.visibility = if (navStack.count() > 0) View.VISIBLE else View.GONE
        binding.btnClose.visibility = if (navStack.count() > 0) View.GONE else View.VISIBLE
    }

    /**
     * Registration and password reset push their type. Any other item clears the whole stack and
     * shows login.
     */
    override fun onItemClick(item: SettingsListItem) {
        when (item) {
            SettingsListItem.REGISTRATION -> {
                navStack.push(ContentType.REGISTRATION)
                showFragment(ContentType.REGISTRATION)
            }
            SettingsListItem.PASSWORD_RESET -> {
                navStack.push(ContentType.PASSWORD_RESET)
                showFragment(ContentType.PASSWORD_RESET)
            }
            else -> {
                navStack.erase()
                showFragment(ContentType.LOGIN)
            }
        }
    }

    /**
     * Same pop-then-show step as the back button and system back.
     */
    override fun onBack() {
        navStack.pop()
        val value = navStack.peek()
        showFragment(value ?: ContentType.LOGIN)
    }

}
