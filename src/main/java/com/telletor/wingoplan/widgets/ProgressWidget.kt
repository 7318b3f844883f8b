package com.telletor.wingoplan.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

/**
 * Draws each placed progress widget through ProgressWidgetBuilder, from the selections that
 * ProgressWidgetConfigureActivity stored in WidgetStorage.
 */
class ProgressWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            ProgressWidgetBuilder(context, appWidgetManager, appWidgetId).updateAppWidget()
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // The builder sizes the timeline from the widget options, so a resize redraws it.
        ProgressWidgetBuilder(context, appWidgetManager, appWidgetId).updateAppWidget()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetStorage().deleteSelections(context, appWidgetId)
        }
    }

    companion object {
        /** Redraws every placed widget, e.g. after the app changed a goal. */
        fun updateWidget(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, ProgressWidget::class.java))
            for (appWidgetId in ids) {
                ProgressWidgetBuilder(context, appWidgetManager, appWidgetId).updateAppWidget()
            }
        }
    }
}
