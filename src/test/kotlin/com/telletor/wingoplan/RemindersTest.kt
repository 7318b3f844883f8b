/*
 * Follows reminders from creation to delivery. Creating a goal and its stage through DataManager
 * puts one alarm each in AlarmManager. Changing the notification days in App settings queues
 * JobBackgroundService when the page is left, and running that job's onHandleWork by reflection
 * reschedules both alarms. Sending the alarms' PendingIntents posts notifications tagged with the
 * goal and stage ids, and a RemoteMessage passed to FirebaseNotificationService posts one more on
 * its own channel. Finally, a task made while the subscription is active gets an alarm, which its
 * soft deletion removes.
 */
package com.telletor.wingoplan

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.FirebaseNotificationService
import com.telletor.wingoplan.application.JobBackgroundService
import com.telletor.wingoplan.application.NotificationsReceiver
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * A goal and its stage get reminders; leaving App settings re-applies them in the background
 * with the new days and time; a fired reminder posts a notification whose tap opens the app; a
 * push message posts a notification.
 */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @Test
    fun remindersFireNotificationsThatOpenTheApp() {
        val main = TestHost.launch().get()
        val dm = AppInstance.dataManager
        // The deadline is ten days ahead at noon, so a reminder two days earlier falls on day 8
        // and is still in the future.
        val end = Calendar.getInstance().apply { add(Calendar.DATE, 10); set(Calendar.HOUR_OF_DAY, 12) }.time
        // createProject and createMilestone return ids; these strings are later used as
        // notification tags.
        val goal = dm.createProject("Marathon", Calendar.getInstance().time, end, true, false, true, true, "", false, false, "", 0f, 0f, 0f, "")
        val stage = dm.createMilestone(goal, "Half distance", end, "", true, 1, end, true, "", false, true)
        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // One alarm for the goal and one for the stage, before any settings change.
        assertEquals(2, alarms.scheduledAlarms.size)

        // App settings: two days before instead of one; leaving the page re-applies the reminders
        main.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        TestHost.clickText(main.window.decorView, main.getString(R.string.settings_app_title))
        main.findViewById<View>(R.id.btnNotificationDaysInc).performClick()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        // Leaving settings only queues work; the alarms do not change until the job runs.
        val jobs = (main.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertTrue(jobs.any { it.service.className == JobBackgroundService::class.java.name })
        // the system runs the queued work
        JobBackgroundService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(Robolectric.setupService(JobBackgroundService::class.java), Intent())
        // Expected trigger: the deadline minus two days, at exactly 10:00:00.000. The stage's date
        // is the same end date, so both alarms must match it.
        val expected = Calendar.getInstance().apply { time = end; add(Calendar.DATE, -2); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(listOf(expected.timeInMillis, expected.timeInMillis), alarms.scheduledAlarms.map { it.triggerAtTime })

        // the reminders fire
        alarms.scheduledAlarms.forEach { it.operation!!.send() }
        TestHost.idle()
        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        assertEquals(2, notifications.size())
        // Notifications are found by tag, the goal or stage id, together with the id 100.
        val goalNote = notifications.getNotification(goal, 100)
        assertEquals("Marathon", shadowOf(goalNote).contentText)
        // The title is a formatted string filled with the day count 2, the value after the
        // increment.
        assertEquals(main.getString(R.string.notifications_project_warning_android, 2), shadowOf(goalNote).contentTitle)
        assertEquals("Half distance", shadowOf(notifications.getNotification(stage, 100)).contentText)
        // The last saved intent of the content PendingIntent is what a tap delivers; it must
        // target MainActivity.
        val tap = shadowOf(goalNote.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, tap.component?.className)

        // a push message
        val push = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New feature")
            putString("gcm.n.body", "Try the widget")
        })
        Robolectric.setupService(FirebaseNotificationService::class.java).onMessageReceived(push)
        // The service posts the push under tag "2020" and id 2020.
        val pushed = notifications.getNotification("2020", 2020)
        assertEquals("New feature", shadowOf(pushed).contentTitle)
        assertEquals("Try the widget", shadowOf(pushed).contentText)
        // On Android 8 and later a notification needs an existing channel to be shown.
        assertTrue(manager.getNotificationChannel(pushed.channelId) != null)

        // task reminders are premium; deleting the task cancels its reminder
        AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)!!
            .updateExpiration(Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time)
        // The 12-month subscription was just moved a year ahead, so this task, due in two days
        // with its reminder on, should get an alarm.
        val task = dm.createTask(stage, "Long run", 1, "", true, Calendar.getInstance().apply { add(Calendar.DATE, 2) }.time)
        // Matches alarms by the action of their saved intent, which equals the task id.
        fun taskAlarm() = alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.action == task }
        assertTrue(taskAlarm())
        // A soft delete is enough to drop the task's alarm.
        dm.softDeleteTask(task)
        assertFalse(taskAlarm())
    }
}
