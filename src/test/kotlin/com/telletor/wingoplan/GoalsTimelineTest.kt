/*
 * Checks the Progress page opened with the timeline button. It first shows the empty-list hint.
 * After a staged goal with two stages is stored and the page is re-entered, it shows a
 * ViewHolderTimeline row whose view model carries the goal's name, per-stage completion and
 * overall progress. The row is then drawn to a bitmap to run its drawing code.
 */
package com.telletor.wingoplan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.util.Date

/** The Progress page lists the goals as timelines, or a hint while there are none. */
@RunWith(RobolectricTestRunner::class)
class GoalsTimelineTest {
    @Test
    fun progressPageShowsGoalsAsTimelines() {
        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutHint).visibility)
        assertEquals(main.getString(R.string.projects_hint_add), main.findViewById<TextView>(R.id.project_list_hint).text.toString())

        val dm = AppInstance.dataManager
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // Run spans 20 days, from 10 days ago to 10 days ahead.
        val run = dm.createProject("Run", Date(now - 10 * day), Date(now + 10 * day), true, false, true, true, "",
            true, true, "#2196F3", 0f, 0f, 0f, "")
        // Week 1 is dated 3 days ago and Week 2 is 5 days ahead; only Week 1 is marked complete.
        val week1 = dm.createMilestone(run, "Week 1", Date(now - 3 * day), "#4CAF50", false, 1, Date(), false, "", false, true)
        dm.createMilestone(run, "Week 2", Date(now + 5 * day), "#FF9800", false, 1, Date(), false, "", false, true)
        dm.setCompletenessForMilestone(week1, true)

        // Clicking the button again reloads the list with the new goal.
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles 100 ms so the RecyclerView lays out position 0 before it is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutHint).visibility)
        val row = list.findViewHolderForAdapterPosition(0) as ProjectListAdapter.ViewHolderTimeline
        assertTrue("Run" in TestHost.texts(row.itemView))
        val vm = row.binding.timeline.viewModel
        assertEquals("Run", vm.projectName)
        // There is one flag per stage: Week 1 complete, Week 2 not.
        assertEquals(listOf(true, false), vm.milestoneIsComplete)
        // Only checks that progress is above zero; no exact value is asserted.
        assertTrue(vm.totalProgress > 0f)
        // the row draws its timeline
        row.itemView.draw(Canvas(Bitmap.createBitmap(row.itemView.width, row.itemView.height, Bitmap.Config.ARGB_8888)))
    }
}
