/*
 * Drives the first-goal flow end to end under Robolectric. The main screen's add button starts the
 * wizard activity, which is then built from that same intent and stepped through its three Done
 * presses. Afterwards the test checks the wizard's result intent and the stored goal. It then
 * feeds that result back to the main screen and waits until the stage list fragment replaces the
 * goal list.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.MilestoneListFragment
import com.telletor.wingoplan.ui.project_edit.project_wizard.ProjectWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "+" with no goals opens the 3-step wizard; done creates the goal and opens its stages. */
@RunWith(RobolectricTestRunner::class)
class FirstGoalWizardTest {
    @Test
    fun wizardCreatesFirstGoalAndOpensItsStages() {
        val main = TestHost.launch().get()
        // The timeline page is selected and the looper idled before the add button is pressed.
        main.findViewById<android.view.View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        main.findViewById<android.view.View>(R.id.btnAddProject).performClick()
        // nextStartedActivity takes the intent recorded by the shadow. The same intent is used to
        // build the wizard and, later, as the request intent when the result is delivered.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ProjectWizardActivity::class.java.name, started.component!!.className)

        val wizard = Robolectric.buildActivity(ProjectWizardActivity::class.java, started).setup().get()
        // The padded name checks that the stored name is trimmed: "  Marathon " must come back as
        // "Marathon".
        wizard.findViewById<EditText>(R.id.edtPrWizardOneName).setText("  Marathon ")
        wizard.findViewById<android.view.View>(R.id.btnPrWizardDone).performClick()
        TestHost.idle()
        // This second Done passes the dates step with no dates entered.
        wizard.findViewById<android.view.View>(R.id.btnPrWizardDone).performClick() // no dates
        TestHost.idle()
        // Turning the stages switch off makes the goal unstaged, which the assertion below ties to
        // exactly one stored stage.
        wizard.findViewById<Switch>(R.id.swPrWizardStages).isChecked = false
        wizard.findViewById<android.view.View>(R.id.btnPrWizardDone).performClick()

        assertTrue(wizard.isFinishing)
        val result = shadowOf(wizard).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        // single() throws unless exactly one project exists, so the wizard must have stored one
        // goal and no other goals may be present.
        val goal = AppInstance.dataManager.getAllProjects().single()
        assertEquals("Marathon", goal.name)
        assertEquals(goal.id, result.getStringExtra("itemID"))
        // unstaged: one default stage
        assertEquals(1, AppInstance.dataManager.getMilestones(goal.id).size)

        // Delivering RESULT_OK with the wizard's result intent is what moves the main screen on.
        // idleUntil then polls until the fragment tagged "projectList" is a MilestoneListFragment.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result)
        TestHost.idleUntil { main.supportFragmentManager.findFragmentByTag("projectList") is MilestoneListFragment }
    }
}
