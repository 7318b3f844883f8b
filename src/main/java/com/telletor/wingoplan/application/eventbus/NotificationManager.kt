/*
 * A single process-wide NotificationLiveData: updateNotificationMessage publishes into it, and
 * observers get it from getNotificationLiveData.
 */
package com.telletor.wingoplan.application.eventbus

object NotificationManager {
    private val notificationLiveData = NotificationLiveData()
    fun updateNotificationMessage(message: String) {
        notificationLiveData.setNotification(message)
    }
    fun getNotificationLiveData(): NotificationLiveData {
        return notificationLiveData
    }
}
