/*
 * Opens Settings and follows three rows found by their visible text, checking the intent each one
 * starts instead of any outside app. Feedback opens its own settings page, whose send button
 * starts a mail intent with the typed text. Back returns to the list, where Share and Rate start
 * their intents directly. nextStartedActivity hands out started intents one at a time, so each
 * check reads the intent of the action just before it.
 */
package com.telletor.wingoplan

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.ui.feedback.FeedbackFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings › Feedback mails the support address; Share offers the store link; Rate opens the store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp") // the whole settings list on screen
class FeedbackShareRateTest {
    @Test
    fun feedbackShareAndRate() {
        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        val root = main.window.decorView

        TestHost.clickText(root, main.getString(R.string.settings_feedback_title))
        val feedback = TestHost.settingsPage(main, "feedback") as FeedbackFragment
        feedback.requireView().findViewById<EditText>(R.id.edtFeedbackMessage).setText("The timeline is great")
        feedback.requireView().findViewById<View>(R.id.btnFeedbackSend).performClick()
        val mail = shadowOf(main).nextStartedActivity
        // A mailto: URI with the address in EXTRA_EMAIL rather than in the URI; the subject comes
        // from resources and the body is the typed text.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(Constants.SETTINGS_FEEDBACK_MAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(main.getString(R.string.feedback_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The timeline is great", mail.getStringExtra(Intent.EXTRA_TEXT))

        // back to the list
        main.onBackPressedDispatcher.onBackPressed()
        // Lets the back step finish so the settings list is on screen before its Share row is
        // searched for.
        TestHost.idle()
        TestHost.clickText(root, main.getString(R.string.settings_share_title))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT. Its text is the share string, a
        // blank line, then the store path.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(main.getString(R.string.settings_share_text) + "\n\n" + Constants.PLAY_MARKET_PATH, share.getStringExtra(Intent.EXTRA_TEXT))

        TestHost.clickText(root, main.getString(R.string.settings_rating_title_android))
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Constants.PLAY_MARKET_PATH, rate.dataString)
        // Rate does not leave the list page, so the next back press closes the activity directly.
        assertTrue(TestHost.settingsPage(main, "settings_list") != null)
        // on the list, back leaves the app
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
