/*
 * Works one level below goals, inside an opened goal whose stage "Box" is expanded so its task
 * "Tape" is on screen. menu() clicks a given ⋮ view, fires the chosen popup item and idles;
 * confirm() accepts the newest alert. Each delete is checked three ways: the normal read returns
 * nothing, the getReal read returns the row marked deleted, and the list no longer shows it.
 */
package com.telletor.wingoplan

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/** ⋮ duplicates a stage (with its tasks) or a task; ⋮ delete, once confirmed, hides it (soft delete). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DuplicateDeleteTest {
    @Test
    fun duplicateAndDeleteStagesAndTasks() {
        val dm = AppInstance.dataManager
        TestHost.server
        val goal = TestHost.newGoal("Move")
        val box = dm.createMilestone(goal, "Box", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val tape = dm.createTask(box, "Tape", 5, "", false, Date())
        dm.setMilestoneIsExpanded(box, true)

        val main = TestHost.launch().get()
        TestHost.openGoal(main, "Move")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)

        menu(stage(list, box).binding.btnMilestoneListStageMore, R.id.duplicateMenuItem)
        val copy = dm.getMilestones(goal).single { it.id != box }
        assertEquals("Copy of Box", copy.name)
        assertEquals(listOf("Tape"), dm.getTasks(copy.id).map { it.name })
        // The stage copy keeps the expanded state of Box.
        assertTrue(copy.isExpanded)

        menu(task(list, tape).binding.btnMilestoneListTaskMore, R.id.duplicateMenuItem)
        // The task copy lands in the same stage, after the original.
        assertEquals(listOf("Tape", "Copy of Tape"), dm.getTasks(box).map { it.name })

        menu(task(list, tape).binding.btnMilestoneListTaskMore, R.id.deleteMenuItem)
        confirm()
        assertEquals(null, dm.getTask(tape))
        assertTrue(dm.getRealTask(tape)!!.isDeleted)
        assertFalse(TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().any { it.taskID == tape })

        // Only the copy is deleted, so Box remains the single stage in both the data and the list.
        menu(stage(list, copy.id).binding.btnMilestoneListStageMore, R.id.deleteMenuItem)
        confirm()
        assertEquals(listOf(box), dm.getMilestones(goal).map { it.id })
        assertTrue(dm.getRealMilestone(copy.id)!!.isDeleted)
        assertEquals(listOf("Box"), TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>()
            .map { it.binding.tvMilestoneName.text.toString() })
    }

    /**
     * Takes the ⋮ view itself, so it serves stage and task rows alike. The popup's listener is
     * invoked directly with the item found by id.
     */
    private fun menu(more: android.view.View, item: Int) {
        more.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        TestHost.idle()
    }

    /**
     * Only deletes ask for confirmation; duplicates take effect right after menu().
     */
    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.idle()
    }

    private fun task(list: RecyclerView, id: String) =
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().single { it.taskID == id }

    private fun stage(list: RecyclerView, id: String) =
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single { it.milestoneID == id }
}
