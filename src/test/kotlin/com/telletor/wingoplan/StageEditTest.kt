/*
 * Takes a stage through two editor sessions: adding it from the goal's START row, then editing it
 * from its row menu. Each started activity is taken from the shadow's next started intent and
 * built by hand with Robolectric. Results are passed back with TestHost.returnFrom or
 * receiveResult, so the order of clicks, idles and builds matters. House already ended yesterday,
 * so the date the picker offers triggers the deadline dialog. The final checks read DataManager to
 * see that the stage has left House and sits under Garden with its new name.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_edit.MilestoneEditActivity
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Calendar

/**
 * START "add stage" opens the stage editor; a date after the goal's hard deadline offers to
 * move the deadline; the new stage comes back expanded; editing moves the stage to another goal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StageEditTest {
    @Test
    fun addStageMovingTheDeadlineThenMoveItToAnotherGoal() {
        val dm = AppInstance.dataManager
        TestHost.server
        // The goal runs from a month ago until yesterday, so today's date is already past its end.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
        val monthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        val house = dm.createProject("House", monthAgo, yesterday, true, false, true, true, "", false, true,
            "#2196F3", 0f, 0f, 0f, "")
        val garden = TestHost.newGoal("Garden")

        val host = TestHost.launch()
        val main = host.get()
        TestHost.openGoal(main, "House")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)
        // Row 0 is the START row, which holds the add-stage button.
        TestHost.rows(list)[0].itemView.findViewById<View>(R.id.btnAddStage).performClick()

        // the editor: name, a date (the picker offers today), Done
        val addIntent = shadowOf(main).nextStartedActivity
        // The editor learns which goal to add to from PARENT_ID.
        assertEquals(house, addIntent.getStringExtra("PARENT_ID"))
        val editor = Robolectric.buildActivity(MilestoneEditActivity::class.java, addIntent).setup().get()
        TestHost.idle()
        editor.findViewById<EditText>(R.id.edtMilestoneName).setText("Walls")
        editor.findViewById<View>(R.id.edtMilestoneDate).performClick()
        // Accepts the picker's preset date, today, without choosing a day.
        pickerConfirm(editor, "DATE_PICKER_END")
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()
        TestHost.idle()

        // the stage ends after the goal's deadline: OK moves the deadline to the stage's date
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // OK accepts moving the deadline, and the stage is saved after the dialog closes.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        val stage = dm.getMilestones(house).single()
        assertEquals("Walls", stage.name)
        assertTrue(stage.isEndHard)
        // The goal's end now equals the stage's date.
        assertEquals(stage.date, dm.getProject(house)!!.endDate)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The result returns the new stage's id under itemID, and after it is returned the list
        // shows that stage expanded.
        assertEquals(stage.id, shadowOf(editor).resultIntent.getStringExtra("itemID"))

        // back on the stage list the new stage is expanded
        TestHost.returnFrom(editor, host, addIntent)
        assertTrue(dm.getMilestoneIsExpanded(stage.id))

        // ⋮ edit: rename and move to the goal "Garden" through the goal picker
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single()
            .binding.btnMilestoneListStageMore.performClick()
        // Takes the popup opened by the ⋮ button and calls its listener directly with the edit
        // item.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.editMenuItem))
        val editIntent = shadowOf(main).nextStartedActivity
        val editor2 = Robolectric.buildActivity(MilestoneEditActivity::class.java, editIntent).setup().get()
        TestHost.idle()
        editor2.findViewById<EditText>(R.id.edtMilestoneName).setText("Beds")
        // The move block opens a goal picker in ModalContainerActivity.
        editor2.findViewById<View>(R.id.llMilestoneMoveBlock).performClick()
        val pickIntent = shadowOf(editor2).nextStartedActivity
        val picker = Robolectric.buildActivity(ModalContainerActivity::class.java, pickIntent).setup().get()
        // TestHost.row picks the picker row that shows Garden.
        TestHost.row(picker.findViewById(R.id.recyclerView), "Garden").performClick()
        picker.findViewById<View>(R.id.btnDone).performClick()
        // Hands the picker's result to editor2, as the system would once the picker finishes.
        shadowOf(editor2).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        TestHost.idle()
        // Done saves the new name and the new parent together.
        editor2.findViewById<View>(R.id.btnTabbedDone).performClick()
        TestHost.idle()

        assertEquals(Activity.RESULT_OK, shadowOf(editor2).resultCode)
        assertTrue(dm.getMilestones(house).isEmpty())
        assertEquals("Beds", dm.getMilestones(garden).single().name)
    }

    /**
     * Finds the date picker dialog fragment by tag and presses its confirm button. It idles first
     * so the fragment has been added, and again afterwards so the choice has been applied.
     */
    private fun pickerConfirm(activity: FragmentActivity, tag: String) {
        TestHost.idle()
        val picker = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        picker.requireDialog().findViewById<View>(R.id.confirm_button).performClick()
        TestHost.idle()
    }
}
