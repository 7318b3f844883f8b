/*
 * Receives push messages and turns each one that carries a notification payload into a local
 * notification with expandable text.
 */
package com.telletor.wingoplan.application

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telletor.wingoplan.R

class FirebaseNotificationService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FbNotificationService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification part and are dropped here.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
            val context: Context = applicationContext
            handleAction(context, it.title.toString(), it.body.toString())
        }
    }

    private fun handleAction(context: Context, title: String, description: String) {
        val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Posts on the channel with this ID, the same one NotificationsReceiver uses.
        val mNotification = Notification.Builder(context, "com.telletor.wingoplan.CHANNEL_ID")
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setStyle(Notification.BigTextStyle().bigText(description))
            .setContentText(description)
            .build()

        // The fixed tag and id mean each new message replaces the previously shown one instead of
        // stacking.
        mNotificationManager.notify("2020", 2020, mNotification)
    }
}
