/*
 * Schedules, cancels and delivers per-item reminder notifications through AlarmManager.
 * createPendingNotification packs the item id, title and text into a broadcast to this receiver
 * and registers it for a wall-clock time. cancelPendingNotification rebuilds a matching intent to
 * drop that alarm. When the alarm fires, onReceive reads the extras back and handleAction posts a
 * notification that opens MainActivity. The item id, used as the intent action, is what keeps one
 * item's alarm apart from another's.
 */
package com.telletor.wingoplan.application

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.TaskStackBuilder
import com.telletor.wingoplan.R
import com.telletor.wingoplan.ui.main.MainActivity
import java.util.Date

class NotificationsReceiver : BroadcastReceiver() {
    val LOG_TAG = "PendingNotifications"

    companion object {
        private val NOTIFY_ID = 100
        private val ITEM_ID = "ITEM_ID"
        private val ITEM_TITLE = "ITEM_TITLE"
        private val ITEM_TEXT = "ITEM_TEXT"

        fun createPendingNotification(context: Context, itemId: String, title: String, text: String, alarmTime: Date) {
            val intent = Intent(context, NotificationsReceiver::class.java).apply {
                // PendingIntents match on action and component, not extras, and all of them use
                // request code 0, so the item id as action is the only thing that makes each
                // item's alarm distinct.
                this.action = itemId
                putExtra(ITEM_ID, itemId)
                putExtra(ITEM_TITLE, title)
                putExtra(ITEM_TEXT, text)
            }
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val pendingIntent: PendingIntent?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_UPDATE_CURRENT means rescheduling the same item swaps in the new extras,
                // and set() replaces any earlier alarm for that same PendingIntent with the new
                // time.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime.time, pendingIntent)
                Log.d("PendingNotifications", "created pi $itemId $alarmTime")
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime.time, pendingIntent)
                Log.d("PendingNotifications", "created pi $itemId $alarmTime")
            }
        }

        fun cancelPendingNotification(context: Context, itemId: String) {
            val intent = Intent(context, NotificationsReceiver::class.java).also {
                // Only the action and target class must match the scheduled intent; extras are not
                // part of the match, so none are added.
                it.action = itemId
            }
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent: PendingIntent?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
                alarmMgr.cancel(pendingIntent)
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
                alarmMgr.cancel(pendingIntent)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(LOG_TAG, "onReceive")

        Log.d(LOG_TAG, "action = ${intent.action}")
        Log.d(LOG_TAG, "extra_item_id = ${intent.getStringExtra(ITEM_ID)}")

        val itemId = intent.getStringExtra(ITEM_ID)
        val itemTitle = intent.getStringExtra(ITEM_TITLE)
        val itemText = intent.getStringExtra(ITEM_TEXT)

        // Broadcasts that lack any of the three extras post nothing.
        if (itemId !=null && itemTitle != null && itemText != null) {
            handleAction(context,itemId, itemTitle, itemText)
        }
    }

    private fun  handleAction(context: Context, idNotification: String, titleNotification: String, descriptionNotification: String) {

        val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notifyIntent = Intent(context, MainActivity::class.java)
        // Create the PendingIntent
        val notifyPendingIntent = TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addParentStack(MainActivity::class.java)
            addNextIntent(notifyIntent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(0,
                PendingIntent.FLAG_IMMUTABLE)
        }

        val mNotification = Notification.Builder(context, "com.telletor.wingoplan.CHANNEL_ID")
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setAutoCancel(true)
            .setContentTitle(titleNotification)
            .setContentIntent(notifyPendingIntent)
            .setStyle(Notification.BigTextStyle().bigText(descriptionNotification))
            .setContentText(descriptionNotification)
            .build()

        // The tag is the item id and the numeric id is constant, so each item gets its own
        // notification and a repeat for the same item replaces it.
        mNotificationManager.notify(idNotification, NOTIFY_ID, mNotification)
    }
}
