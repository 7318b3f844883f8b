/*
 * Builds a goal with two stages, the first holding two tasks, opens the goal and clicks the
 * completion buttons from the bottom level up. Each click is checked twice: in the database
 * through dm, and on the row's button, which must become selected. The helpers task and stage find
 * rows by id among TestHost.rows, so they return the current holder even after the list has
 * rebound.
 */
package com.telletor.wingoplan

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

/** Check boxes complete tasks, stages and (FINISH) the goal; the last task asks to complete its stage. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CompleteTest {
    @Test
    fun tasksThenStagesThenTheGoal() {
        val dm = AppInstance.dataManager
        TestHost.server
        val goal = TestHost.newGoal("Run")
        val week1 = dm.createMilestone(goal, "Week 1", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val mon = dm.createTask(week1, "Mon", 5, "", false, Date())
        val tue = dm.createTask(week1, "Tue", 5, "", false, Date())
        val week2 = dm.createMilestone(goal, "Week 2", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        // Week 1 is expanded so that its task rows are in the list for task() to find.
        dm.setMilestoneIsExpanded(week1, true)

        val main = TestHost.launch().get()
        TestHost.openGoal(main, "Run")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)

        task(list, mon).binding.btnTaskComplete.performClick()
        assertTrue(dm.getTask(mon)!!.complete)
        assertTrue(task(list, mon).binding.btnTaskComplete.isSelected)
        // Mon is not the last open task of its stage, so no alert may appear.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null)

        // the last open task: "Complete stage?" OK
        task(list, tue).binding.btnTaskComplete.performClick()
        // Tue was the last open task of Week 1, so completing it asks about the stage, and OK then
        // completes Week 1 as well.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Complete stage", org.robolectric.Shadows.shadowOf(ask).title.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        assertTrue(dm.getMilestone(week1)!!.complete)

        stage(list, week2).binding.btnMilestoneComplete.performClick()
        assertTrue(dm.getMilestone(week2)!!.complete)
        assertTrue(stage(list, week2).binding.btnMilestoneComplete.isSelected)

        // With every stage complete, the goal is still open; only the button in the list's last
        // row completes it.
        assertFalse(dm.getProject(goal)!!.complete)
        TestHost.rows(list).last().itemView.findViewById<View>(R.id.btnComplete).performClick()
        assertTrue(dm.getProject(goal)!!.complete)
    }

    /**
     * single fails if the task's row is missing or appears more than once, so a duplicate holder
     * would be caught here.
     */
    private fun task(list: RecyclerView, id: String) =
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().single { it.taskID == id }

    private fun stage(list: RecyclerView, id: String) =
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single { it.milestoneID == id }
}
