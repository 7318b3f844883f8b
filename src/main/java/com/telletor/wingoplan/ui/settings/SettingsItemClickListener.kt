/*
 * Receives the settings entry a user picked so the host can navigate.
 */
package com.telletor.wingoplan.ui.settings

import com.telletor.wingoplan.data.prefs.SettingsListItem

interface SettingsItemClickListener {
    fun onItemClick(item: SettingsListItem)
}
