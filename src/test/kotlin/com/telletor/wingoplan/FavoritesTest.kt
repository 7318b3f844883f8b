/*
 * Stars two tasks and one stage of a goal, then opens the Ongoing list and checks its order, its
 * summary title and progress, and the two clear buttons in its footer. Starring and completing
 * write their data off the main thread, so each click is followed by waitFor, which polls the
 * database until the expected state appears. names reads each favourite row's shown title, using
 * the stage name field when a row's taskID equals its milestoneID.
 */
package com.telletor.wingoplan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.favorite_list.ViewHolderFavoriteFooter
import com.telletor.wingoplan.ui.favorite_list.ViewHolderFavoriteTask
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

/** Stars put stages and tasks on the Ongoing list, with its summary; done items and all can be cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FavoritesTest {
    @Test
    fun starListSummaryAndClear() {
        val dm = AppInstance.dataManager
        TestHost.server
        val goal = TestHost.newGoal("Garden")
        val soil = dm.createMilestone(goal, "Soil", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val dig = dm.createTask(soil, "Dig", 5, "", false, Date())
        val rake = dm.createTask(soil, "Rake", 5, "", false, Date())
        val seeds = dm.createMilestone(goal, "Seeds", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        dm.setMilestoneIsExpanded(soil, true)

        val main = TestHost.launch().get()
        TestHost.openGoal(main, "Garden")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)
        // Starred in this order; the Ongoing list later shows them in the same order.
        for (id in listOf(dig, rake)) {
            TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().single { it.taskID == id }
                .binding.btnMilestoneListTaskFavorite.performClick()
            // Status 1 marks an active star, and each star is awaited before the next click.
            waitFor { dm.getFavoriteByItemID(id)?.status == 1 }
        }
        TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single { it.milestoneID == seeds }
            .binding.btnMilestoneListMilestoneFavorite.performClick()
        waitFor { dm.getFavoriteByItemID(seeds)?.status == 1 }

        main.findViewById<View>(R.id.btnFavorites).performClick()
        TestHost.idle()
        val ongoing = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Both tasks and the stage count as items: with nothing done the summary reads "Done 0 of
        // 3" and the progress is 0.
        assertEquals(listOf("Dig", "Rake", "Seeds"), names(ongoing))
        assertSummary(main, "Done 0 of 3", 0)

        TestHost.rows(ongoing).filterIsInstance<ViewHolderFavoriteTask>().single { it.taskID == dig }
            .binding.btnTaskComplete.performClick()
        waitFor { dm.getTask(dig)!!.complete }
        // The completed Dig moves to the end. One of three gives a progress of 33, the integer
        // part of 33.3.
        assertEquals(listOf("Rake", "Seeds", "Dig"), names(ongoing))
        assertSummary(main, "Done 1 of 3", 33)

        // Clearing completed items removes only Dig, so the summary drops to "Done 0 of 2".
        footer(ongoing).favoriteBtnClearCompleted.performClick()
        assertEquals(listOf("Rake", "Seeds"), names(ongoing))
        assertSummary(main, "Done 0 of 2", 0)

        footer(ongoing).favoriteBtnClearAll.performClick()
        assertTrue(names(ongoing).isEmpty())
        // With every favourite cleared, the list is empty and the hint layout is shown instead.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutHint).visibility)
    }

    private fun names(list: RecyclerView) = TestHost.rows(list).filterIsInstance<ViewHolderFavoriteTask>()
        .map { (if (it.taskID == it.milestoneID) it.binding.tvMilestoneName else it.binding.tvTaskName).text.toString() }

    private fun footer(list: RecyclerView) = TestHost.rows(list).filterIsInstance<ViewHolderFavoriteFooter>().single().binding

    private fun assertSummary(main: android.app.Activity, title: String, percent: Int) {
        assertEquals(title, main.findViewById<TextView>(R.id.favorite_summary_title).text.toString())
        assertEquals(percent, main.findViewById<LinearProgressIndicator>(R.id.favorite_summary_progress).progress)
    }

    /** Stars and the data they write run off the main thread; waits while the main looper runs. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 100 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of real
        // time for the background work. The done check runs after each advance, and after the last
        // round the test fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
