/*
 * Runs one Robolectric test that drives the account screens through their views against TestHost's
 * server. The account state held by AppInstance.accountManager carries from step to step and into
 * the second activity, so the steps must run in this order. The helpers find a page by fragment
 * tag, fill fields directly and read the latest dialog. waitUntil is used wherever the result
 * arrives later, and plain asserts where it is immediate.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.account.AuthenticationActivityContainer
import com.telletor.wingoplan.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * Settings › Sync: register (the new account waits for its e-mail verification), log in
 * before and after verifying, log out, ask for a password reset; log in from the sign-in screen
 * that collaboration opens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * On MainActivity, pages come from TestHost.settingsPage, elsewhere from the fragment manager
     * by tag. The !! and requireView make a missing page fail the test at once.
     */
    private fun page(activity: FragmentActivity, tag: String): View =
        (if (activity is MainActivity) TestHost.settingsPage(activity, tag) else activity.supportFragmentManager.findFragmentByTag(tag))!!.requireView()

    /**
     * Sets the text directly without simulating key input.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * The cast allows null, so callers can test whether any dialog was shown.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun alertMessage() = alert()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun registerVerifyLoginLogoutReset() {
        val account = AppInstance.accountManager
        val activity = TestHost.launch().get()
        // The server is put online before the Sync row is opened.
        CoreHost.online()
        CoreHost.openSettingsRow(activity, 2)

        page(activity, "login").findViewById<View>(R.id.btnRegister).performClick()
        TestHost.idle()
        val registration = page(activity, "registration")
        registration.type(R.id.registrationLogin, "ann")
        registration.type(R.id.registrationEmail, "ann@example.org")
        registration.type(R.id.registrationPassword, "secret-pass-1")
        registration.type(R.id.registrationPassword2, "secret-pass-1")
        // A click toggles the policy checkbox on before submitting.
        registration.findViewById<View>(R.id.cbRegistrationPolicy).performClick()
        registration.findViewById<View>(R.id.btnRegistration).performClick()
        // Polls until the account manager records the login, instead of asserting right after the
        // click.
        CoreHost.waitUntil { account.login == "ann" }
        assertFalse(account.syncEnabled)
        assertFalse(account.isEmailVerified)
        // Dismisses the dialog shown after registration; idle then lets the login page return.
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idle()

        // back on the login page, not yet verified: the login is refused as inactive
        val login = page(activity, "login")
        // The resend-verification link is shown while the account is unverified.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.txtBtnReSendVerification).visibility)
        login.findViewById<View>(R.id.btnLogin).performClick()
        val notActive = activity.getString(R.string.login_error_account_not_active)
        // Polls until a showing dialog carries the localized not-active text.
        CoreHost.waitUntil { alertMessage() == notActive }
        assertFalse(account.syncEnabled)

        // Fetching the link from the test server verifies the e-mail before the next login
        // attempt.
        URL(TestHost.server.verificationLink("ann@example.org")!!).readBytes()
        login.findViewById<View>(R.id.btnLogin).performClick()
        CoreHost.waitUntil { account.syncEnabled }
        assertNotEquals("", account.accessToken)

        // log out
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertFalse(account.syncEnabled)
        assertEquals("", account.accessToken)

        // password reset: on success the login page is shown again
        login.findViewById<View>(R.id.txtBtnResetPassword).performClick()
        TestHost.idle()
        val reset = page(activity, "password_reset")
        reset.type(R.id.passwordResetEmail, "ann@example.org")
        reset.findViewById<View>(R.id.btnPasswordResetSend).performClick()
        // Polls until the reset page has closed.
        CoreHost.waitUntil { TestHost.settingsPage(activity, "password_reset") == null }
        assertTrue(TestHost.settingsPage(activity, "login") != null)

        // the sign-in screen opened from collaboration: log in with the stored account, close
        val controller = Robolectric.buildActivity(AuthenticationActivityContainer::class.java).setup()
        TestHost.idle()
        val auth = controller.get()
        // No fields are typed here, so the login relies on the account stored by the earlier
        // steps.
        page(auth, "login").findViewById<View>(R.id.btnLogin).performClick()
        CoreHost.waitUntil { account.syncEnabled }
        auth.findViewById<View>(R.id.btnClose).performClick()
        // Closing after a successful login sets RESULT_OK and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertTrue(auth.isFinishing)
    }
}
