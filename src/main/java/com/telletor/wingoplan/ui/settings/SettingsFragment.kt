/*
 * Shows the top-level settings list in a RecyclerView whose adapter reports taps to the listener
 * set by the host, and logs the opening of the screen to analytics. The host must assign
 * clickListener before the fragment creates its view, because without it no view is built.
 */
package com.telletor.wingoplan.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager

class SettingsFragment : Fragment() {
    /**
     * Set by the container before the fragment is added; it is passed straight to the adapter.
     */
    var clickListener: SettingsItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A page the system recreates without a listener shows nothing until the container
        // replaces it on start.
        if (clickListener == null) return null
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        (view.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SettingsAdapter(context, clickListener as SettingsItemClickListener)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the events when the fragment is no longer attached; otherwise one screen-open
        // event and one named Firebase event go out per view creation.
        if(!isAdded) return
        AnalyticsManager.send(
            AnalyticsManager.WinGoEvent.open_screen,
            AnalyticsManager.ScreenName.settings
        )
        AnalyticsManager.sendFirebaseEvent(
            "wgp_settings_list"
        )
    }

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
