/*
 * Supplies four project-editing pages to a ViewPager2, all built from the same contentID: edit,
 * description, goal and collaboration, in that order.
 */
package com.telletor.wingoplan.ui.project_edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.ui.description.DescriptionFragment
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationFragment

class ProjectViewPagerAdapter(
    activity: FragmentActivity,
    val contentID: String
) : FragmentStateAdapter(activity) {

    /**
     * Must match the number of positions handled in createFragment.
     */
    private val pagesCount = 4

    override fun getItemCount(): Int = pagesCount

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ProjectEditFragment.newInstance(contentID)
        1 -> DescriptionFragment.newInstance(TabbedContainerContentType.PROJECT, contentID)
        2 -> ProjectGoalFragment.newInstance(contentID)
        3 -> ProjectCollaborationFragment.newInstance(contentID)
        else -> DescriptionFragment.newInstance(TabbedContainerContentType.PROJECT, contentID)
    }
}
