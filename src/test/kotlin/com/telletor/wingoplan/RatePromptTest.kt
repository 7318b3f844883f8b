/*
 * Counts app starts by cycling the main activity through pause, stop, restart and resume, and
 * checks that a dialog appears only on the 15th and 45th start. On the first dialog, the positive
 * button opens ModalContainerActivity with the FEEDBACK content type, which hosts
 * FeedbackFragment. On the second, the negative button sends an ACTION_VIEW intent to
 * Constants.PLAY_MARKET_PATH. ShadowAlertDialog.reset runs between the phases, so each null check
 * sees only dialogs raised by the later starts.
 */
package com.telletor.wingoplan

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.ui.feedback.FeedbackFragment
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The 15th and the 45th start ask for feedback or a rating; the others don't. */
@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    @Test
    fun fifteenthAndFortyFifthStartsAsk() {
        // The launch itself is start 1.
        val controller = TestHost.launch()
        val main = controller.get()
        // the app comes back to the front: starts 2..14 ask nothing
        repeat(13) { controller.pause().stop().restart().resume() }
        TestHost.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Start 15 shows the first prompt.
        controller.pause().stop().restart().resume()
        TestHost.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.dialog_advertise_title), shadowOf(dialog).title)
        // On this prompt the positive button leads to feedback, not to the store.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals(ModalContainerActivity::class.java.name, feedback.component?.className)
        assertEquals(ModalContainerContentType.FEEDBACK, feedback.getSerializableExtra(ModalContainerActivity.CONTENT_TYPE))
        val modal = Robolectric.buildActivity(ModalContainerActivity::class.java, feedback).setup().get()
        assertTrue(modal.supportFragmentManager.findFragmentById(R.id.frameLayout) is FeedbackFragment)

        // Forgets the first dialog; without this, the null check below would still find it.
        ShadowAlertDialog.reset()
        // 29 more cycles are starts 16 to 44, none of which asks.
        repeat(29) { controller.pause().stop().restart().resume() }
        TestHost.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        controller.pause().stop().restart().resume()
        TestHost.idle()
        val second: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // On the 45th-start prompt the negative button is the one that opens the store listing.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestHost.idle()
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Constants.PLAY_MARKET_PATH, rate.dataString)

        ShadowAlertDialog.reset()
        // Start 46 asks nothing, so the prompt does not come back right after the 45th.
        controller.pause().stop().restart().resume()
        TestHost.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(main.isFinishing)
    }
}
