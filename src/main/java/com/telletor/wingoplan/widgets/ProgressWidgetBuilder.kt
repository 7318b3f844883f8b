/*
 * Builds and pushes the RemoteViews for one progress home-screen widget. It reads the widget's
 * size options and its stored selections, then looks up the first selection's project. When a
 * project is found, it shows the name, the time text and a timeline bitmap drawn to fit the widget
 * width. Otherwise the empty state is left visible. The whole layout is rebuilt and sent on each
 * call.
 */
package com.telletor.wingoplan.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.createProjectTimesText
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.ui.main.MainActivity
import com.telletor.wingoplan.ui.vendors.TimelineVM
import com.telletor.wingoplan.ui.vendors.timeline.TimelineDrawer

class ProgressWidgetBuilder(
    val context: Context,
    val appWidgetManager: AppWidgetManager,
    val appWidgetId: Int
) {

    fun updateAppWidget() {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

        // When the host has not reported a size, the defaults 400 and 45 are used.
        val widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400)
        val widgetHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 45)

        // Читаем сохраненные параметры
        val selections = WidgetStorage().loadSelections(context, appWidgetId)

        // Create an Intent to launch MainActivity
        val pendingIntent: PendingIntent = Intent(context, MainActivity::class.java)
            .let { intent ->
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            }

        // Get the layout for the App Widget and attach an on-click listener
        // to the project view
        val views: RemoteViews = RemoteViews(
            context.packageName,
            R.layout.progress_widget
        ).apply {
            // The empty state is the default; it is switched off only after a project has been
            // found.
            setViewVisibility(R.id.progress_widget_empty, View.VISIBLE)
            setViewVisibility(R.id.progress_widget_project, View.GONE)
            setOnClickPendingIntent(R.id.progress_widget_project, pendingIntent)
        }

        // Читаем проект и устанавливаем на виджет
        val projectItem = selections.firstOrNull()
        // Only the first selection is used. The widget stays empty when there are no selections,
        // the selection has no data, or getProject finds nothing for its pid.
        val project = projectItem?.data?.let { AppInstance.dataManager.getProject(it.pid) }
        if (project != null) {
            views.setViewVisibility(R.id.progress_widget_empty, View.GONE)
            views.setViewVisibility(R.id.progress_widget_project, View.VISIBLE)

            // Set name
            views.setTextViewText(R.id.progress_widget_name, project.name)

            // Set time
            val timesText = createProjectTimesText(project)
            // An empty times text hides both the icon and the label, so no bare icon is shown.
            if (timesText.isEmpty()) {
                views.setViewVisibility(R.id.progress_widget_time_icon, View.GONE)
                views.setViewVisibility(R.id.progress_widget_time_text, View.GONE)
            } else {
                views.setViewVisibility(R.id.progress_widget_time_icon, View.VISIBLE)
                views.setViewVisibility(R.id.progress_widget_time_text, View.VISIBLE)
                views.setTextViewText(R.id.progress_widget_time_text, timesText)
            }

            // Timeline image
            val density = context.resources.displayMetrics.density
            // The widget width minus 16 is scaled by screen density to pixels. For example, 400 at
            // density 2.0 gives (400 - 16) * 2 = 768 px, and the height 35 * 2.0 gives 70 px.
            val imageWidth = ((widgetWidth - 16) * density).toInt()
            val imageHeight = 35 * density

            val milestones = AppInstance.dataManager.getMilestones(project.id)
            // The premium flag is passed to the timeline model, which the drawer then renders to a
            // bitmap of the computed size.
            val timelineVM = TimelineVM.fromProject(project, milestones, isPremium())
            val timelineProject = timelineVM.createTimelineProject()
            val timelineDrawer = TimelineDrawer(context, timelineProject)
            val timelineBitmap = timelineDrawer.createBitmap(imageWidth.toInt(), imageHeight.toInt())
            views.setImageViewBitmap(R.id.progress_widget_timeline, timelineBitmap)
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
