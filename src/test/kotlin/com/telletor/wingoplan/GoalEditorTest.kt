/*
 * Covers ProjectEditActivity in two modes started from the main screen: editing a goal through the
 * row's ⋮ menu and creating one through the add button. Each time, the started intent is captured,
 * main is paused and stopped, and the editor is built from that intent. After Done, the editor's
 * result is delivered back between restart/start and resume. An edit returns isEdit true. A create
 * returns isEdit false plus the new goal's id under itemID, which sends the main screen to that
 * goal's stage list. A blank name keeps the editor open and shows an alert.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListFragment
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Date

/** "+" with a goal opens the editor; ⋮ edit too; Done saves, invalid input shows the alert. */
@RunWith(RobolectricTestRunner::class)
class GoalEditorTest {
    @Test
    fun editorCreatesAndEditsGoalsWithValidation() {
        val dm = AppInstance.dataManager
        val run = dm.createProject("Run", Date(), Date(System.currentTimeMillis() + 1000), true, false, true, true, "",
            false, false, "#2196F3", 0f, 0f, 0f, "")
        val mainCtl = TestHost.launch()
        val main = mainCtl.get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()

        // ⋮ edit: rename the goal
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnTimelineCellMore).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.editMenuItem))
        val editIntent = shadowOf(main).nextStartedActivity
        // The edit intent names the goal by the id createProject returned, under the "CONTENT_ID"
        // extra.
        assertEquals(run, editIntent.getStringExtra("CONTENT_ID"))
        mainCtl.pause().stop()
        val editor = Robolectric.buildActivity(ProjectEditActivity::class.java, editIntent).setup().get()
        TestHost.idle()
        val name = editor.findViewById<EditText>(R.id.edtProjectName)
        // The editor loads the stored name into the field.
        assertEquals("Run", name.text.toString())
        name.setText("Run 10k")
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()
        assertTrue(editor.isFinishing)
        // Done saves before the main screen receives any result.
        assertEquals("Run 10k", dm.getProject(run)!!.name)
        assertTrue(shadowOf(editor).resultIntent.getBooleanExtra("isEdit", false))
        mainCtl.restart().start()
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        mainCtl.resume()
        TestHost.idle()

        // "+": a new goal; a blank name is refused with the alert
        main.findViewById<View>(R.id.btnAddProject).performClick()
        val createIntent = shadowOf(main).nextStartedActivity
        assertEquals(ProjectEditActivity::class.java.name, createIntent.component!!.className)
        mainCtl.pause().stop()
        val creator = Robolectric.buildActivity(ProjectEditActivity::class.java, createIntent).setup().get()
        TestHost.idle()
        val newName = creator.findViewById<EditText>(R.id.edtProjectName)
        // Whitespace alone counts as a blank name, the same name_is_blank case that GoalRulesTest
        // checks on ProjectBuilder.
        newName.setText("   ")
        creator.findViewById<View>(R.id.btnTabbedDone).performClick()
        TestHost.idle()
        // A refused save leaves the editor running.
        assertFalse(creator.isFinishing)
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertEquals(creator.getString(R.string.project_edit_message_error_empty_name),
            alert.findViewById<TextView>(android.R.id.message).text.toString())
        // The input layout's error is a single space, while the message text itself appears in the
        // alert.
        assertEquals(" ", creator.findViewById<TextInputLayout>(R.id.tilProjectName).error)
        alert.dismiss()

        newName.setText("Swim")
        creator.findViewById<View>(R.id.btnTabbedDone).performClick()
        assertTrue(creator.isFinishing)
        val result = shadowOf(creator).resultIntent
        assertFalse(result.getBooleanExtra("isEdit", true))
        // single with a predicate throws unless exactly one goal named "Swim" exists.
        val swim = dm.getAllProjects().single { it.name == "Swim" }
        assertEquals(swim.id, result.getStringExtra("itemID"))
        // its stage list opens
        mainCtl.restart().start()
        shadowOf(main).receiveResult(createIntent, Activity.RESULT_OK, result)
        mainCtl.resume()
        // A create result, not an edit, switches the main screen to the stage list fragment tagged
        // "projectList".
        TestHost.idleUntil { main.supportFragmentManager.findFragmentByTag("projectList") is MilestoneListFragment }
    }
}
