/*
 * Drives a failing sync end to end. The account has sync on and a last sync error more than a day
 * old. The test server is stopped while the device reports internet access, so the sync attempted
 * at launch fails. The test then waits for the error message with its Details action. Details
 * starts the log screen with the log lines as an extra. That screen shows the lines joined by
 * newlines, and its Done sends a mailto intent to the support address with a sync subject and the
 * log in the body, then finishes with RESULT_OK.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.ui.LogFeedback.LogFeedbackActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A sync that fails again a day after an earlier failure shows a snackbar on the favourites
 * page; Details opens the log screen, which mails the log to support.
 */
@RunWith(RobolectricTestRunner::class)
class SyncErrorMailTest {
    @Test
    fun syncErrorDetailsAreMailed() {
        val account = AppInstance.accountManager
        account.login = "runner"
        account.syncEnabled = true
        // Twenty-five hours ago, just over a day before this run's failure.
        account.syncErrorDate = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        // The app opens on this start screen, where the sync error is looked for.
        AppInstance.dataManager.setStartScreen(StartScreenType.ACTUAL)
        // With the server down, the sync attempted after launch fails.
        TestHost.server.stop()
        // the device is online; the server is not reachable
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability, so the app treats the device as
        // online and still tries to sync.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val main = TestHost.launch().get()
        val root = main.window.decorView
        val details = main.getString(R.string.common_button_title_details)
        // Polls for up to 20 seconds, sleeping 100 ms and idling the main looper each round, so
        // the sync's callbacks can post the snackbar.
        val until = System.currentTimeMillis() + 20_000
        while (TestHost.viewWithText(root, details) == null && System.currentTimeMillis() < until) {
            Thread.sleep(100)
            TestHost.idle()
        }
        // On failure, the message lists every text shown on screen.
        assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains(main.getString(R.string.error_during_sync)))
        TestHost.clickText(root, details)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LogFeedbackActivity::class.java.name, intent.component?.className)
        // The log lines go to the log screen as a string array extra.
        val log = intent.getStringArrayExtra(LogFeedbackActivity.DETAILS_LIST)!!
        assertTrue(log.isNotEmpty())
        val screen = Robolectric.buildActivity(LogFeedbackActivity::class.java, intent).setup().get()
        // The screen shows the same lines joined by newlines in the editable message.
        assertEquals(log.joinToString("\n"), screen.findViewById<EditText>(R.id.edtLogFeedbackMessage).text.toString())
        // resolvable by a mail app, as on a device
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        // Registers an activity that handles SENDTO on mailto, so the mail intent resolves as it
        // would on a device.
        shadowOf(screen.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(screen.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        screen.findViewById<android.view.View>(R.id.btnDone).performClick()

        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The recipient is the single feedback address from Constants.
        assertArrayEquals(arrayOf(Constants.SETTINGS_FEEDBACK_MAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(screen.getString(R.string.feedback_mail_subject_sync), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is the feedback template filled with the same joined log.
        assertEquals(screen.getString(R.string.feedback_mail_body, log.joinToString("\n")), mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
