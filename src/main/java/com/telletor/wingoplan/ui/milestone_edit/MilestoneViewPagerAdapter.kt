/*
 * Supplies the two pages of a milestone pager: the milestone edit form and its description. An
 * empty contentID marks a new milestone, so the form gets the parentID instead and is flagged new.
 */
package com.telletor.wingoplan.ui.milestone_edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.ui.description.DescriptionFragment

class MilestoneViewPagerAdapter(activity: FragmentActivity, private val parentID: String, private val contentID: String): FragmentStateAdapter(activity) {

    /**
     * FragmentStateAdapter only asks createFragment for positions below this count.
     */
    private val pagesCount = 2

    override fun getItemCount(): Int {
        return pagesCount
    }

    override fun createFragment(position: Int): Fragment {
        when(position) {
            // For example, contentID "" with parentID "p1" gives elementID "p1" and isNew true,
            // while contentID "m7" gives "m7" and false.
            0 -> return MilestoneEditFragment.newInstance(
                elementID = if (contentID.isEmpty()) parentID else contentID, 
                isNew = contentID.isEmpty()
            )
            1 -> return DescriptionFragment.newInstance(TabbedContainerContentType.MILESTONE, contentID)
            2 -> return DescriptionFragment.newInstance(TabbedContainerContentType.MILESTONE, contentID)
            else -> return DescriptionFragment.newInstance(TabbedContainerContentType.MILESTONE, contentID)
        }
    }

}
