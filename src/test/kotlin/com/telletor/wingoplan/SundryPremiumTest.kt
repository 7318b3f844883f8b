/*
 * Checks the App settings page for a user whose 12-month subscription is stored as still valid for
 * a year. That is written before the app launches, so the premium rows open without their locks.
 * The test opens Settings › App settings and changes the default start time through the time
 * picker, the hide-inactive switch and the start screen spinner. Each change is read back from the
 * data manager, and the test asserts that no activity was started, so no paywall appeared.
 */
package com.telletor.wingoplan

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.billing.SubscriptionStorage
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Settings › App settings, as a premium user: default times, hide inactive and start screen are stored, no paywall. */
@RunWith(RobolectricTestRunner::class)
class SundryPremiumTest {
    /**
     * Assigned at the start of the test, before row() is first called.
     */
    private lateinit var main: MainActivity

    /**
     * Scrolls first so the RecyclerView binds the holder at that position, then idles the main
     * looper for layout; the !! fails the test if the row still is not bound.
     */
    private fun row(position: Int): View {
        val list = TestHost.settingsPage(main, "sundry")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        TestHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun premiumSettingsAreStored() {
        // a paid year, stored as the app's billing stores it
        SubscriptionStorage(RuntimeEnvironment.getApplication()).setExpDateFor(
            BillingHelper.BILLING_SUBSCRIPTION_12M, Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time)
        // Launched only after the subscription is stored, so the screens see premium from their
        // first read.
        main = TestHost.launch().get()
        val dm = AppInstance.dataManager
        main.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        // Reaches the App settings page by tapping its title text.
        TestHost.clickText(main.window.decorView, main.getString(R.string.settings_app_title))

        // For premium, the lock panel over the default times is hidden.
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.prem_panel).visibility)
        row(1).findViewById<View>(R.id.start_time_value).performClick()
        TestHost.idle()
        // The dialog opened by the tap on the start time value.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(8, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        // The picked 8:15 is what the manager now returns as the default start time.
        assertEquals(Time(8, 15), dm.getDefaultStartTime())

        row(2).findViewById<Switch>(R.id.cell_switch).performClick()
        // One tap turns hiding on; for premium no paywall reverts it.
        assertTrue(dm.isHideInactiveProjects())

        // The start screen lock cover is also hidden.
        assertEquals(View.GONE, row(4).findViewById<View>(R.id.start_screen_prem_panel).visibility)
        // Spinner position 1 maps to DEADLINE, as the assert below shows.
        row(4).findViewById<Spinner>(R.id.cell_spinner).setSelection(1)
        TestHost.idle()
        assertEquals(StartScreenType.DEADLINE, dm.getStartScreen())
        // Nothing was started during the whole test, so no paywall was opened.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
