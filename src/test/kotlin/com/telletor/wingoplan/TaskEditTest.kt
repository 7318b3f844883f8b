/*
 * Walks a stage's add-task flow and then a move of that task. It adds a task from the "Read"
 * stage, checks the importance preview and the premium-only reminder, and has a name over 256
 * characters refused before the task is saved. It then edits the task through the goal and stage
 * pickers, moving it to "Test" in another goal. Back on the list, the dialog to complete "Read",
 * whose only task left is done, is confirmed. Activities are built by hand from the intents that
 * the previous screen started, and results are handed back through TestHost.returnFrom and
 * receiveResult.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import com.telletor.wingoplan.ui.task_edit.TaskEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/**
 * A stage's "add task" opens the task editor (name length, importance with its % preview,
 * reminder for premium only); editing moves the task through the goal and stage pickers, and the
 * old stage, now all done, offers to complete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TaskEditTest {
    @Test
    fun addTaskThenMoveItToAStageOfAnotherGoal() {
        val dm = AppInstance.dataManager
        TestHost.server
        val study = TestHost.newGoal("Study")
        val read = dm.createMilestone(study, "Read", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        // A done task of importance 5, which the new task's percentage is set against and which
        // leaves "Read" all done after the move.
        dm.createTask(read, "Chapter 1", 5, "", false, Date()).also { dm.setCompletenessForTask(it, true) }
        val work = TestHost.newGoal("Work")
        dm.createMilestone(work, "Code", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val test = dm.createMilestone(work, "Test", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)

        val host = TestHost.launch()
        val main = host.get()
        TestHost.openGoal(main, "Study")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)
        TestHost.row(list, "Read").findViewById<View>(R.id.btnAddTask).performClick()
        val addIntent = shadowOf(main).nextStartedActivity
        // The new task's parent stage travels in the intent as PARENT_ID.
        assertEquals(read, addIntent.getStringExtra("PARENT_ID"))
        val editor = Robolectric.buildActivity(TaskEditActivity::class.java, addIntent).setup().get()
        TestHost.idle()

        // importance 6 next to a task of 5: the preview shows 6/11
        editor.findViewById<View>(R.id.btnTaskImportanceInc).performClick()
        // Importance goes up to 6 with one tap; 6 / (6 + 5) is about 0.545, shown as 55%.
        assertEquals("55%", editor.findViewById<TextView>(R.id.tvTaskImportancePercent).text.toString())
        // the reminder is premium: the switch stays off and the offer opens
        editor.findViewById<View>(R.id.swTaskAlert).performClick()
        // The switch for a free user flips back unchecked.
        assertFalse(editor.findViewById<android.widget.CompoundButton>(R.id.swTaskAlert).isChecked)
        // Drains every started intent (nextStartedActivity gives null when none are left) and
        // requires all of them to be the paywall.
        val started = generateSequence { shadowOf(editor).nextStartedActivity }.toList()
        assertTrue(started.isNotEmpty() && started.all { it.component?.className == SubscriptionActionActivity::class.java.name })
        // a name over 256 characters is refused
        editor.findViewById<EditText>(R.id.edtTaskName).setText("x".repeat(257))
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()
        // The refusal comes as a dialog, and the task is not saved with that name.
        assertEquals("The name is too long.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        editor.findViewById<EditText>(R.id.edtTaskName).setText("Chapter 2")
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()

        // single fails the test if the name was saved twice or not at all.
        val task = dm.getTasks(read).single { it.name == "Chapter 2" }
        assertEquals(6, task.weight)
        assertFalse(task.isNotification)
        // The stored percent matches the 55% preview.
        assertEquals(55, task.percent)
        // Handing the result back to the list leaves the "Read" stage expanded.
        TestHost.returnFrom(editor, host, addIntent)
        assertTrue(dm.getMilestoneIsExpanded(read))

        // ⋮ edit: goal "Work" (two stages, so none is picked), then its stage "Test"
        (TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().single { it.taskID == task.id })
            .binding.btnMilestoneListTaskMore.performClick()
        // The popup opened by the task row's more button; its edit item is fired straight through
        // the listener.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.editMenuItem))
        val editIntent = shadowOf(main).nextStartedActivity
        val editor2 = Robolectric.buildActivity(TaskEditActivity::class.java, editIntent).setup().get()
        TestHost.idle()
        pick(editor2, R.id.linearLayoutSelectProject, "Work")
        // "Work" has two stages, so no stage is chosen for the task until one is picked.
        assertEquals("", editor2.findViewById<TextView>(R.id.tvTaskMilestoneName).text.toString())
        pick(editor2, R.id.linearLayoutSelectStage, "Test")
        editor2.findViewById<View>(R.id.btnTabbedDone).performClick()
        TestHost.idle()

        val result = shadowOf(editor2).resultIntent
        // The editor's result reports that the task was moved.
        assertTrue(result.getBooleanExtra("isMoved", false))
        assertEquals("Chapter 2", dm.getTasks(test).single().name)
        // "Read" keeps only its done task.
        assertEquals(listOf("Chapter 1"), dm.getTasks(read).map { it.name })

        // "Read" has only done tasks left: the list asks to complete it
        TestHost.returnFrom(editor2, host, editIntent)
        // Confirms the completion offer for "Read".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        assertTrue(dm.getMilestone(read)!!.complete)
    }

    /** Opens a picker from the task editor, taps the row with [name], Done, and hands the result back. */
    private fun pick(editor: TaskEditActivity, button: Int, name: String) {
        editor.findViewById<View>(button).performClick()
        val intent = shadowOf(editor).nextStartedActivity
        val picker = Robolectric.buildActivity(ModalContainerActivity::class.java, intent).setup().get()
        TestHost.row(picker.findViewById(R.id.recyclerView), name).performClick()
        picker.findViewById<View>(R.id.btnDone).performClick()
        // The picker's result is passed to the editor by hand, as Robolectric does not deliver it
        // between the separately built activities.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        TestHost.idle()
    }
}
