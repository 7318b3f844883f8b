/*
 * Goes through each row of Settings › App settings as a free user. It checks that each free row
 * stores its choice in the data manager, and that each premium row leaves its setting unchanged
 * and starts the subscription paywall instead. A goal created first gives one scheduled alarm, so
 * the notification switch can be checked against the alarm count. Rows are reached by adapter
 * position, so the positions used here follow the page's row order, from 0 for notifications to 6
 * for the theme.
 */
package com.telletor.wingoplan

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.prefs.SelectedThemeType
import com.telletor.wingoplan.ui.main.MainActivity
import com.telletor.wingoplan.ui.settings.SundryFragment
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Settings › App settings, as a free user: each row stores its setting or opens the paywall. */
@RunWith(RobolectricTestRunner::class)
class SundryTest {
    private lateinit var main: MainActivity

    /**
     * Scrolls to the position and idles so the holder is bound; !! fails the test if it is not.
     */
    private fun row(position: Int): View {
        val list = TestHost.settingsPage(main, "sundry")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        TestHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity takes the oldest started intent off Robolectric's queue, so each call
     * checks the next start not yet checked; a null is a failure, not a pass.
     */
    private fun assertPaywall() =
        assertEquals(SubscriptionActionActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

    @Test
    fun appSettingsStoreEachChoice() {
        main = TestHost.launch().get()
        val dm = AppInstance.dataManager
        val end = Calendar.getInstance().apply { add(Calendar.DATE, 10) }.time
        // One goal that ends in ten days; the assert below shows that creating it schedules
        // exactly one alarm.
        dm.createProject("Marathon", Calendar.getInstance().time, end, true, false, false, true, "", false, false, "", 0f, 0f, 0f, "")
        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The baseline that the notification switch is measured against.
        assertEquals(1, alarms.scheduledAlarms.size)

        main.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        TestHost.clickText(main.window.decorView, main.getString(R.string.settings_app_title))
        assertTrue(TestHost.settingsPage(main, "sundry") is SundryFragment)

        // 1. notifications: the switch cancels and re-applies the reminders; days; time
        row(0).findViewById<Switch>(R.id.swNotificationsEnable).performClick()
        // Switching off clears the setting and cancels all scheduled reminders.
        assertFalse(dm.isNotificationsEnabled())
        assertEquals(0, alarms.scheduledAlarms.size)
        // Switching on again schedules the goal's one reminder once more.
        row(0).findViewById<Switch>(R.id.swNotificationsEnable).performClick()
        assertTrue(dm.isNotificationsEnabled())
        assertEquals(1, alarms.scheduledAlarms.size)
        // One increment takes the days count from 1 to 2, and the label follows.
        row(0).findViewById<View>(R.id.btnNotificationDaysInc).performClick()
        assertEquals(2, dm.notifyBeforeDays())
        assertEquals("2", row(0).findViewById<TextView>(R.id.tvNotificationDaysCount).text.toString())
        row(0).findViewById<View>(R.id.txvMilestoneTimeAlert).performClick()
        TestHost.idle()
        // The picker opened by the tap on the alert time.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(8, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        assertEquals(Time(8, 30), dm.notifyTime())

        // 2. default times are premium: fixed at 10:00-19:00, the panel opens the paywall
        assertFalse(row(1).findViewById<View>(R.id.start_time_value).isEnabled)
        // For a free user the time field is disabled, and the panel over it takes the tap and
        // opens the paywall.
        row(1).findViewById<View>(R.id.prem_panel).performClick()
        assertPaywall()

        // 3. hide inactive is premium: it stays off and opens the paywall
        row(2).findViewById<Switch>(R.id.cell_switch).performClick()
        // The tap is undone: the stored value stays off and the switch shows unchecked.
        assertFalse(dm.isHideInactiveProjects())
        assertFalse(row(2).findViewById<Switch>(R.id.cell_switch).isChecked)
        assertPaywall()

        // 4. copy prefix
        val copy = dm.isAddCopyPrefix()
        row(3).findViewById<Switch>(R.id.cell_switch).performClick()
        assertEquals(!copy, dm.isAddCopyPrefix())

        // 5. start screen is premium: the title keeps its width; a touch on the spinner hits the
        //    cover, which opens the paywall and leaves the setting unchanged
        val start = dm.getStartScreen()
        val startRow = row(4)
        assertTrue(startRow.findViewById<View>(R.id.settingsItemName).width > 0)
        val spinner = startRow.findViewById<View>(R.id.cell_spinner)
        // Window positions of the spinner and of its row. Their difference, plus half the
        // spinner's size, gives the spinner's centre in the row's own coordinates; for example a
        // spinner at x 300 in a row at x 20, 100 wide, gives x = 330.
        val at = IntArray(2).also { spinner.getLocationInWindow(it) }
        val rowAt = IntArray(2).also { startRow.getLocationInWindow(it) }
        val x = at[0] - rowAt[0] + spinner.width / 2f
        val y = at[1] - rowAt[1] + spinner.height / 2f
        // Down and then up are dispatched to the row itself, so whatever lies on top of the
        // spinner at that point gets the touch first.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            startRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        TestHost.idle()
        assertPaywall()
        // The touch opened the paywall without changing the stored start screen.
        assertEquals(start, dm.getStartScreen())

        // 6. sound
        val sound = dm.isSound()
        row(5).findViewById<Switch>(R.id.cell_switch).performClick()
        assertEquals(!sound, dm.isSound())

        // 7. theme
        row(6).findViewById<Spinner>(R.id.cell_spinner).setSelection(2)
        // Idling lets the spinner's selection listener run before the asserts.
        TestHost.idle()
        assertEquals(SelectedThemeType.DARK, dm.getSelectedTheme())
        // Choosing DARK also switches the app-wide night mode on.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
