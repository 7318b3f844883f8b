package com.telletor.wingoplan.ui.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomeAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Must be set before the pager builds pages. Fragments created while it is null, and pages the
     * pager restores without getItem, take their activity as delegate.
     */
    var delegate: WelcomeActivityDelegate? = null

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> createFragment(0, delegate)
            1 -> createFragment(1, delegate)
            2 -> createFragment(2, delegate)
            3 -> createFragment(3, delegate)
            4 -> createFragment(4, delegate)
            else -> {
                // Positions past 4 fall back to page 0. getCount keeps them unreachable.
                createFragment(0, delegate)
            }
        }
    }

    private fun createFragment(pageIndex: Int, delegate: WelcomeActivityDelegate?): WelcomeAnimationFragment {
        val fragment = WelcomeAnimationFragment.newInstance(pageIndex)
        fragment.delegate = delegate
        return fragment
    }

    override fun getCount(): Int {
        return 5
    }
}
