/*
 * Background job that reapplies the stored notifications-enabled flag through
 * setGlobalNotification; the intent's contents are ignored.
 */
package com.telletor.wingoplan.application

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

class JobBackgroundService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        AppInstance.dataManager.setGlobalNotification(AppInstance.dataManager.isNotificationsEnabled())
    }

    companion object {
        private const val JOB_ID = 1

        fun enqueueWork(context: Context, work: Intent) {
            // Every call uses JOB_ID 1, so all enqueued work shares one job queue.
            JobIntentService.enqueueWork(context, JobBackgroundService::class.java, JOB_ID, work)
        }
    }
}
