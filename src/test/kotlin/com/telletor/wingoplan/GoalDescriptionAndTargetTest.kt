/*
 * Exercises two entries of a goal row's ⋮ menu on the Progress page, each of which starts
 * ProjectEditActivity. openFromMenu clicks the entry, captures the started intent, pauses and
 * stops the main activity, and builds the editor from that intent. closeEditor restarts the main
 * activity and hands back the editor's result code and intent, following the real activity stack
 * order. The main controller sits in a lateinit field shared by these helpers, so it must be
 * assigned before either helper runs. The test then moves through the description, the free-user
 * target screen and premium target editing, checking stored values and row icons after each.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.ui.main.MainActivity
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Date

/**
 * ⋮ description edits the goal's description tab; ⋮ goal opens the numeric target: a free
 * user sees the demo and the paywall, a premium user sets start/target/current and adds progress.
 */
@RunWith(RobolectricTestRunner::class)
class GoalDescriptionAndTargetTest {
    /**
     * Assigned in the test body before row(), openFromMenu or closeEditor touch it; any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var mainCtl: ActivityController<MainActivity>

    /**
     * Returns the holder bound at position 0. The 100 ms idle lets the RecyclerView lay out first,
     * and the cast throws if no timeline holder is bound there.
     */
    private fun row() = mainCtl.get().findViewById<RecyclerView>(R.id.recyclerView).let {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        it.findViewHolderForAdapterPosition(0) as ProjectListAdapter.ViewHolderTimeline
    }

    /** Picks [item] in the goal's ⋮ menu and opens the editor it starts, on its entry tab. */
    private fun openFromMenu(item: Int): ProjectEditActivity {
        // row() is looked up fresh each time because the list may rebind after coming back from
        // the editor.
        row().binding.btnTimelineCellMore.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's click listener directly with the chosen item, just as a tap on that
        // item would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        val intent = shadowOf(mainCtl.get()).nextStartedActivity
        // Main is paused and stopped before the editor is built, the same order as when one
        // activity covers another. closeEditor reverses this with restart, start and resume.
        mainCtl.pause().stop()
        val editor = Robolectric.buildActivity(ProjectEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return editor
    }

    private fun closeEditor(editor: AppCompatActivity) {
        mainCtl.restart().start()
        // receiveResult runs between start and resume, where results arrive in the real lifecycle.
        // editor.intent is the captured intent, so it matches the request that was started.
        shadowOf(mainCtl.get()).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        mainCtl.resume()
        TestHost.idle()
    }

    @Test
    fun descriptionAndPremiumGoalTarget() {
        val dm = AppInstance.dataManager
        val run = dm.createProject("Run", Date(), Date(System.currentTimeMillis() + 1000), true, false, true, true, "",
            false, false, "#2196F3", 0f, 0f, 0f, "")
        mainCtl = TestHost.launch()
        mainCtl.get().findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        // With no description yet, the description icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row().binding.ivTimelineCellDescription.visibility)

        // description
        var editor = openFromMenu(R.id.descriptionMenuItem)
        editor.findViewById<EditText>(R.id.description_text_edit).setText("Three runs a week")
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()
        // Done writes straight to the data manager, so the description can be checked before the
        // main screen gets the result.
        assertEquals("Three runs a week", dm.getProject(run)!!.description)
        closeEditor(editor)
        // Once the result is delivered the row rebinds and shows the description icon.
        assertEquals(View.VISIBLE, row().binding.ivTimelineCellDescription.visibility)

        // numeric target, free: the demo and the paywall
        editor = openFromMenu(R.id.goalMenuItem)
        // Without premium the editor shows the buy layout and hides the target inputs.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.layoutGoalButton).visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.layoutGoalTarget).visibility)
        editor.findViewById<View>(R.id.goalBuyButton).performClick()
        assertEquals(SubscriptionActionActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        // Back leaves without saving; closeEditor still delivers whatever result code the editor
        // set.
        editor.findViewById<View>(R.id.btnBack).performClick()
        closeEditor(editor)

        // premium (an expiry stored through the app's billing)
        AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)!!
            .updateExpiration(Date(System.currentTimeMillis() + 30 * 86_400_000L))
        editor = openFromMenu(R.id.goalMenuItem)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.layoutGoalButton).visibility)
        editor.findViewById<EditText>(R.id.edtGoalStart).setText("10")
        editor.findViewById<EditText>(R.id.edtGoalTarget).setText("50")
        editor.findViewById<EditText>(R.id.edtGoalMeasure).setText("km")
        // Once start, target and measure are filled, the details section is visible.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.layoutGoalDetails).visibility)
        editor.findViewById<EditText>(R.id.edtGoalCurrent).setText("20")
        editor.findViewById<EditText>(R.id.edtGoalNewValue).setText("10")
        // Adding 10 to a current value of 20 gives 30. Progress from start 10 to target 50 is (30
        // − 10) / (50 − 10) = 50%.
        editor.findViewById<View>(R.id.btnGoalAdd).performClick()
        assertEquals("50%", editor.findViewById<TextView>(R.id.txtGoalPercent).text.toString())
        editor.findViewById<View>(R.id.btnTabbedDone).performClick()
        val goal = dm.getProject(run)!!
        // The values are stored as floats: start 10, end 50, and current 30, which is the value
        // after the added progress.
        assertEquals(listOf(10f, 50f, 30f), listOf(goal.goalStart, goal.goalEnd, goal.goalCurrent))
        assertEquals("km", goal.goalMeasure)
        closeEditor(editor)
        assertEquals(View.VISIBLE, row().binding.ivTimelineCellGoal.visibility)
        // The row's timeline view model carries the same current value of 30.
        assertEquals(30f, row().binding.timeline.viewModel.goalCurrent)
        // resultCode is read after closeEditor, which only passed it on and did not change it.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }
}
