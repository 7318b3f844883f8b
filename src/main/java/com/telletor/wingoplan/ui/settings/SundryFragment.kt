/*
 * Shows the app-settings page as a RecyclerView filled by SundryAdapter, which gets this fragment
 * as its delegate. When the adapter calls onShowPremiumDialog, the fragment starts
 * SubscriptionActionActivity through an activity-result launcher. A screen-open analytics event is
 * sent each time the view is created, and the container replaces pages on every start, so
 * returning to the page logs it again.
 */
package com.telletor.wingoplan.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity

class SundryFragment : Fragment(), SundryFragmentDelegate {
    /**
     * Registered while the fragment is constructed, since the Activity Result API requires
     * registration before the fragment is created; later launches reuse this launcher.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            result.resultCode
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_sundry, container, false)
        (view.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SundryFragment.context)
            // The adapter is only set when a context exists, which holds while the fragment is
            // attached during onCreateView.
            adapter = this@SundryFragment.context?.let { SundryAdapter(it, this@SundryFragment) }
        }
        AnalyticsManager.send(
            AnalyticsManager.WinGoEvent.open_screen,
            AnalyticsManager.ScreenName.adjustment
        )
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SundryFragment {
            return SundryFragment()
        }
    }

    /**
     * Called by the adapter through SundryFragmentDelegate.
     */
    override fun onShowPremiumDialog() {
        val intent = Intent(context, SubscriptionActionActivity::class.java)
        resultLauncher.launch(intent)
    }
}
