/*
 * Reorders three kinds of rows by drag: stages, then tasks, in a goal's stage list, and favourites
 * on the Ongoing page. Every drag goes through the local drag helper, which presses the row's
 * handle, walks it one adapter position at a time with SimpleItemTouchHelperCallback.onMove, then
 * drops it with clearView. Results are read back from DataManager and FavoriteRepositoryImpl.
 * Moving a stage's last open task away raises a dialog whose OK marks that stage complete. The
 * tall-screen qualifier keeps all rows laid out, since findViewHolderForAdapterPosition returns
 * null for rows that are not.
 */
package com.telletor.wingoplan

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl
import com.telletor.wingoplan.ui.favorite_list.ViewHolderFavoriteTask
import com.telletor.wingoplan.ui.milestone_list.ItemTouchHelperAdapter
import com.telletor.wingoplan.ui.milestone_list.MilestoneListAdapter
import com.telletor.wingoplan.ui.milestone_list.SimpleItemTouchHelperCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

/**
 * Stages, tasks and favourites: in sort mode a row is dragged by its handle; the drop is
 * stored by DataManager.moveStage / moveTask and FavoriteRepository.moveFavorite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReorderStagesTest {
    @Test
    fun dragStagesTasksAndFavourites() {
        val dm = AppInstance.dataManager
        // Evaluated only for its effect; the value is unused.
        TestHost.server
        val goal = TestHost.newGoal("Plan")
        val a = dm.createMilestone(goal, "A", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val b = dm.createMilestone(goal, "B", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val c = dm.createMilestone(goal, "C", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        // a1 is completed at once, so once a2 leaves, A holds only done tasks.
        dm.createTask(a, "a1", 5, "", false, Date()).also { dm.setCompletenessForTask(it, true) }
        val a2 = dm.createTask(a, "a2", 5, "", false, Date())
        val b1 = dm.createTask(b, "b1", 5, "", false, Date())

        val main = TestHost.launch().get()
        TestHost.openGoal(main, "Plan")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewProjectFragment)
        main.findViewById<View>(R.id.btnSortProjectFragment).performClick()

        // START A B C FINISH: C to the top
        val stageC = TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderStage>().single { it.milestoneID == c }
        // Position 0 is the START row, so A, B and C sit at 1, 2 and 3; C goes from 3 to 1 in two
        // single steps.
        drag(list, stageC, stageC.binding.milestoneCellOrderView, 3, 1)
        assertEquals(listOf("C", "A", "B"), dm.getMilestones(goal).map { it.name })

        // START C A a1 a2 B b1 FINISH: a2 under b1, so it moves to B; A has only done tasks left
        main.findViewById<View>(R.id.btnExpandProjectFragment).performClick()
        val taskA2 = TestHost.rows(list).filterIsInstance<MilestoneListAdapter.ViewHolderTask>().single { it.taskID == a2 }
        // When expanded the rows are START 0, C 1, A 2, a1 3, a2 4, B 5, b1 6; dropping a2 at 6
        // puts it under b1 in stage B.
        drag(list, taskA2, taskA2.binding.taskCellOrderView, 4, 6)
        assertEquals(listOf("b1", "a2"), dm.getTasks(b).map { it.name })
        // This dialog appears because A's remaining tasks are all done; its positive button marks
        // A complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        assertTrue(dm.getMilestone(a)!!.complete)

        // Ongoing: b1 then C; C dragged above b1
        runBlocking {
            // Toggled in this order, so the Ongoing list starts as b1, then C.
            FavoriteRepositoryImpl().toggleTaskFavorite(b1, true)
            FavoriteRepositoryImpl().toggleStageFavorite(c, true)
        }
        main.findViewById<View>(R.id.btnFavorites).performClick()
        TestHost.idle()
        main.findViewById<View>(R.id.btnSortFavorite).performClick()
        val ongoing = main.findViewById<RecyclerView>(R.id.recyclerView)
        val favC = TestHost.rows(ongoing).filterIsInstance<ViewHolderFavoriteTask>().single { it.milestoneID == c }
        // C moves from position 1 to 0, above b1.
        drag(ongoing, favC, favC.binding.favoriteCellOrderView, 1, 0)
        // Favourites are compared by item id, which is the stage id for C and the task id for b1.
        assertEquals(listOf(c, b1), FavoriteRepositoryImpl().getAllFavorites(com.telletor.wingoplan.data.prefs.FavoriteEditListMode.NORMAL).map { it.getItemID() })
    }

    /** Touches the row's handle, moves it one row at a time as the touch helper does, and drops it. */
    private fun drag(list: RecyclerView, row: RecyclerView.ViewHolder, handle: View, from: Int, to: Int) {
        val now = SystemClock.uptimeMillis()
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Built over the list's own adapter, which must implement ItemTouchHelperAdapter or the
        // cast fails.
        val callback = SimpleItemTouchHelperCallback(list.adapter as ItemTouchHelperAdapter)
        // Example: from 3 to 1 gives step -1, with onMove called for 3 to 2, then 2 to 1.
        val step = if (to > from) 1 else -1
        var at = from
        while (at != to) {
            val target = list.findViewHolderForAdapterPosition(at + step)!!
            // Both holders are looked up by position on every step, because each move changes
            // which row sits at a position.
            assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(at)!!, target))
            at += step
        }
        // The drop is made on the holder of the row that was dragged.
        callback.clearView(list, row)
        TestHost.idle()
    }
}
