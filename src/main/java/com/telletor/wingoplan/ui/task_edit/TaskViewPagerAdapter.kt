/*
 * Supplies a two-page task pager: page 0 edits the task, and page 1 and any other position show
 * its description.
 */
package com.telletor.wingoplan.ui.task_edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.ui.description.DescriptionFragment

class TaskViewPagerAdapter(
    activity : FragmentActivity,
    private val parentID : String,
    private val contentID: String,
): FragmentStateAdapter(activity) {
    private val pagesCount = 2
    override fun getItemCount() :Int = pagesCount
    override fun createFragment(position: Int): Fragment = when(position){
        // An empty contentID means no task exists yet, so the edit page gets parentID with true;
        // otherwise it gets contentID with false.
        0 -> TaskEditFragment.newInstance(if(contentID.isEmpty()) parentID else contentID, contentID.isEmpty())
        1 -> DescriptionFragment.newInstance(TabbedContainerContentType.TASK, contentID )
        else -> DescriptionFragment.newInstance(TabbedContainerContentType.TASK, contentID )
    }
}
