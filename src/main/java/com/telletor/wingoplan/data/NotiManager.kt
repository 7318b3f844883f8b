/*
 * Schedules and cancels reminder notifications for projects, milestones and tasks through
 * NotificationsReceiver, with each pending reminder keyed by the item's id so a later cancel with
 * the same id can reach it. Creating an instance makes sure the notification channel exists.
 * Projects and milestones are reminded a number of days before their date at a chosen time of day,
 * while tasks are reminded at their own notiDate. The subscription type decides whether milestones
 * use their own settings and whether task reminders exist at all. A reminder whose moment is not
 * after the current time is never scheduled.
 */
package com.telletor.wingoplan.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.NotificationsReceiver
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.data.prefs.SubscriptionType
import java.util.Calendar
import java.util.Date

class NotiManager(val context: Context){

    init {
        createChannel()
    }

    /**
     * Every project uses the same global days-before count and time of day from dataManager, read
     * once for the whole list.
     */
    fun addProjectsNotification(projectList: List<ProjectLocal>){
        val daysBefore = AppInstance.dataManager.notifyBeforeDays()
        val notifyTime = Date().from(AppInstance.dataManager.notifyTime())
        projectList.forEach { project ->
            addEditNotification(project.id, project.endDate, daysBefore, project.name, notifyTime, true)
        }
    }

    fun removeProjectsNotification(projectList: List<ProjectLocal>){
        projectList.forEach { project ->
            NotificationsReceiver.cancelPendingNotification(context, project.id)
        }
    }

    fun addMilestonesNotification(milestoneList: List<MilestoneLocal>){
        // Premium milestones use their own notiDays and notiTime; any other subscription type
        // falls back to the global settings used for projects.
        if (AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM) {
            milestoneList.forEach { milestone ->
                addEditNotification(milestone.id, milestone.date, milestone.notiDays, milestone.name, milestone.notiTime, false)
            }
        } else {
            val daysBefore = AppInstance.dataManager.notifyBeforeDays()
            val notifyTime = Date().from(AppInstance.dataManager.notifyTime())
            milestoneList.forEach { milestone ->
                addEditNotification(milestone.id, milestone.date, daysBefore, milestone.name, notifyTime, false)
            }
        }
    }

    fun removeMilestonesNotification(milestoneList: List<MilestoneLocal>){
        milestoneList.forEach { milestone ->
            NotificationsReceiver.cancelPendingNotification(context, milestone.id)
        }
    }

    /**
     * Task reminders are premium only; for any other type this cancels the tasks' pending
     * reminders instead of scheduling new ones.
     */
    fun addTasksNotification(taskList: List<TaskLocal>){
        if (AppInstance.billing.subscriptionInfo().type == SubscriptionType.PREMIUM) {
            val notiTitle = context.resources.getString(R.string.notifications_task_warning)
            taskList.forEach { task ->
                addNotification(task.id, task.notiDate, notiTitle, task.name)
            }
        } else {
            removeTasksNotification(taskList)
        }
    }

    fun removeTasksNotification(taskList: List<TaskLocal>){
        taskList.forEach { task ->
            NotificationsReceiver.cancelPendingNotification(context, task.id)
        }
    }

    /**
     * Walks every project, its milestones and their tasks; a project's id is always cancelled, but
     * a milestone or task is only cancelled when its notiEnabled or isNotification flag is set.
     */
    fun removeAllNotification(){
        val dm = AppInstance.dataManager
        dm.getAllProjects().forEach { p ->
            NotificationsReceiver.cancelPendingNotification(context, p.id)
            dm.getMilestones(p.id).forEach { m ->
                if (m.notiEnabled) NotificationsReceiver.cancelPendingNotification(context, m.id)
                dm.getTasks(m.id).forEach { t ->
                    if (t.isNotification) NotificationsReceiver.cancelPendingNotification(context, t.id)
                }
            }
        }
    }

    /**
     * Schedules at the exact given date, but only when it is strictly later than now, so past task
     * reminders are dropped silently.
     */
    private fun addNotification(id: String, date: Date, title: String, text: String){
        val now = Calendar.getInstance().time
        if (date.time > now.time){
            NotificationsReceiver.createPendingNotification(context, id, title, text, date)
        }
    }

    /**
     * Example: date 10 June, daysBefore 3, time 09:30 gives a trigger of 7 June 09:30:00.000; if
     * that moment has already passed, nothing is scheduled. The title string is formatted with
     * daysBefore.
     */
    private fun addEditNotification(id: String, date: Date, daysBefore: Int, text: String, time: Date, isProject: Boolean){
        val title = if (isProject)
            context.resources.getString(R.string.notifications_project_warning_android, daysBefore)
            else context.resources.getString(R.string.notifications_stage_warning_android, daysBefore)
        val notifyTime = Time(0, 0).from(time)
        val now = Calendar.getInstance().time
        val cal = Calendar.getInstance()
        cal.time = date
        // Negating daysBefore moves the calendar back; a daysBefore of 0 keeps the item's own day.
        cal.add(Calendar.DATE, daysBefore * -1)
        cal.set(Calendar.HOUR_OF_DAY, notifyTime.hour)
        cal.set(Calendar.MINUTE, notifyTime.minute)
        // Seconds and milliseconds are zeroed so the trigger falls exactly on the minute rather
        // than inheriting them from the item's date.
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val notifyDate = cal.time
        if (notifyDate.time > now.time){
            NotificationsReceiver.createPendingNotification(context, id, title, text, notifyDate)
        }
    }

    private fun createChannel(){
        val notiManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // An existing channel is left as it is, so changes to these settings do not reach a
        // channel that was already created.
        if (notiManager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.lightColor = Color.parseColor("#e8334a")
            val description = context.resources.getString(R.string.notifications_channel_description)
            channel.description = description
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notiManager.createNotificationChannel(channel)

        }
    }

    companion object {
        const val CHANNEL_ID = "com.telletor.wingoplan.CHANNEL_ID"
        const val CHANNEL_NAME = "Wingoplan Notification"
    }
}
