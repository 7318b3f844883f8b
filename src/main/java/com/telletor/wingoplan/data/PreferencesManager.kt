/*
 * Keeps three flags that record whether sorting and move-to-ongoing tooltips have been shown, in
 * one private SharedPreferences file. Each getter and setter opens that file by name on every
 * call, and a flag that was never set reads as false. Setters use apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.telletor.wingoplan.data

import android.content.Context

class PreferencesManager(val context: Context) {
    private val PREFS_FILENAME = "com.telletor.wingoplan.prefs"

    private val PREF_IS_MIL_SORT_TOOLTIP_SHOWN = "PREF_IS_MIL_SORT_TOOLTIP_SHOWN"
    private val PREF_IS_PROJ_SORT_TOOLTIP_SHOWN = "PREF_IS_PROJ_SORT_TOOLTIP_SHOWN"
    private val PREF_IS_MIL_TO_ONGOING_TOOLTIP_SHOWN = "PREF_IS_MIL_TO_ONGOING_TOOLTIP_SHOWN"

    fun isTooltipSortMilestonesShown(): Boolean {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(PREF_IS_MIL_SORT_TOOLTIP_SHOWN, false)
    }

    fun isTooltipSortProjectsShown(): Boolean {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(PREF_IS_PROJ_SORT_TOOLTIP_SHOWN, false)
    }

    fun setTooltipSortMilestonesShown(value: Boolean) {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(PREF_IS_MIL_SORT_TOOLTIP_SHOWN, value)
        editor.apply()
    }

    fun setTooltipSortProjectsShown(value: Boolean) {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(PREF_IS_PROJ_SORT_TOOLTIP_SHOWN, value)
        editor.apply()
    }

    fun isTooltipToOngoingShown(): Boolean {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(PREF_IS_MIL_TO_ONGOING_TOOLTIP_SHOWN, false)
    }

    fun setTooltipToOngoingShown(value: Boolean) {
        val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(PREF_IS_MIL_TO_ONGOING_TOOLTIP_SHOWN, value)
        editor.apply()
    }
}
