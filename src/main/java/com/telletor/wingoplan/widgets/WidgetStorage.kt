/*
 * Stores each app widget's chosen project list as JSON in a private SharedPreferences file, one
 * entry per widget under the selections prefix plus the widget id. saveSelections writes the
 * entry, loadSelections reads it back and deleteSelections removes it. All three methods share the
 * same file name and key scheme, so a change to either must be made in all three.
 */
package com.telletor.wingoplan.widgets

import android.content.Context
import com.telletor.wingoplan.widgets.models.ProjectSelectionItem
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class WidgetStorage() {
    private val PREFS_NAME = "com.telletor.wingoplan.widgets.WidgetsStorage"
    private val PREF_SELECTIONS_PREFIX_KEY = "appwidget_selections_"

    fun saveSelections(context: Context, appWidgetId: Int, selections: List<ProjectSelectionItem>) {
        val selectionsString = Json.encodeToString(ListSerializer(ProjectSelectionItem.serializer()), selections)

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()

        prefs.putString(PREF_SELECTIONS_PREFIX_KEY + appWidgetId, selectionsString)

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after a save already sees the new list.
        prefs.apply()
    }

    fun loadSelections(context: Context, appWidgetId: Int): List<ProjectSelectionItem> {
        val prefs = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE)

        // A widget with no saved entry gets an empty list rather than null.
        val selectionsString = prefs.getString(PREF_SELECTIONS_PREFIX_KEY + appWidgetId, null)
            ?: return listOf()

        // JSON that fails to decode also yields an empty list, so callers cannot tell it apart
        // from having no saved selection.
        try {
            return Json.decodeFromString(ListSerializer(ProjectSelectionItem.serializer()), selectionsString)
        } catch (ex: Exception) {
            return listOf()
        }
    }

    fun deleteSelections(context: Context, appWidgetId: Int) {
        val prefs = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).edit()

        prefs.remove(PREF_SELECTIONS_PREFIX_KEY + appWidgetId)

        prefs.apply()
    }
}
