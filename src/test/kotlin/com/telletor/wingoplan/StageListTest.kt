/*
 * Opens the goal Trip, whose one stage Pack has one open and one done task. It checks the stage
 * row's summary, expansion by a tap and collapse by the toolbar button, each of which is also
 * stored in DataManager. It then opens Solo, made without stages, where the START row's add button
 * starts nothing and the mode menu still reaches ProjectEditActivity. Visible text is gathered by
 * shown from the laid-out rows only.
 */
package com.telletor.wingoplan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import com.telletor.wingoplan.ui.milestone_list.MilestoneListFragment
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/**
 * A tap on a goal's row opens its stages; a stage opens and closes; the track shows progress; a
 * start row's "add task" that opens nothing leaves the list's taps working.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StageListTest {
    @Test
    fun goalOpensToItsStagesWhichExpandAndCollapse() {
        val dm = AppInstance.dataManager
        TestHost.server
        val goal = TestHost.newGoal("Trip")
        val stage = dm.createMilestone(goal, "Pack", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        dm.createTask(stage, "Socks", 5, "", false, Date())
        dm.createTask(stage, "Shoes", 5, "", false, Date()).also { dm.setCompletenessForTask(it, true) }

        TestHost.newGoal("Solo", isStaged = false)

        val activity = TestHost.launch().get()
        TestHost.openGoal(activity, "Trip")
        // The stage list is the fragment under the tag projectList.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("projectList") is MilestoneListFragment)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)
        val stageRow = TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single()
        // One of two tasks done gives 50%.
        assertEquals("Tasks done: 1 of 2 (50%)", stageRow.binding.tvMilestoneTaskSummary.text.toString())
        assertFalse("Socks" in shown(list))

        // The tap expands the stage and stores that state in DataManager.
        stageRow.itemView.performClick()
        assertTrue(dm.getMilestoneIsExpanded(stage))
        assertTrue(shown(list).containsAll(listOf("Pack", "Socks", "Shoes")))

        // The toolbar button collapses the stage and clears its stored state.
        activity.findViewById<android.view.View>(R.id.btnCollapseProjectFragment).performClick()
        assertFalse(dm.getMilestoneIsExpanded(stage))
        assertFalse("Socks" in shown(list))

        // a goal without stages that has no stage yet: "add task" opens nothing, later taps still work
        TestHost.openGoal(activity, "Solo")
        val soloStart = TestHost.rows(activity.findViewById(R.id.recyclerViewProjectFragment))[0].itemView
        soloStart.findViewById<View>(R.id.btnAddStage).performClick()
        // Nothing was started, and the checks that follow show later taps still work.
        assertNull(shadowOf(activity).nextStartedActivity)
        // This button's popup must still respond after the tap that did nothing.
        soloStart.findViewById<View>(R.id.btnMilestoneProjectMode).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.editMenuItem))
        assertEquals(ProjectEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Flattens the texts of attached rows only, so tasks of a collapsed stage, which have no rows,
     * do not appear.
     */
    private fun shown(list: RecyclerView) = TestHost.rows(list).flatMap { TestHost.texts(it.itemView) }
}
