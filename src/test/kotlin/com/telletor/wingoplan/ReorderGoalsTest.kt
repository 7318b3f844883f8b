/*
 * Creates three goals, one of them inactive, opens the timeline and turns on sort mode. It then
 * moves the middle row to the top by calling SimpleItemTouchHelperCallback directly, as
 * ItemTouchHelper would during a drag. The new order must show up in DataManager.getAllProjects
 * and again after the timeline is shown anew. Rows are always read from the RecyclerView's
 * attached children after a short idle, so each helper call sees the current layout.
 */
package com.telletor.wingoplan

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.milestone_list.SimpleItemTouchHelperCallback
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/** In sort mode a goal is dragged by its handle; the drop is stored (DataManager.moveProject). */
@RunWith(RobolectricTestRunner::class)
class ReorderGoalsTest {
    @Test
    fun dragGoalToTheTop() {
        val dm = AppInstance.dataManager
        val now = System.currentTimeMillis()
        // C is the only goal given false as the fourth argument; the test treats it as the
        // inactive goal, which the list puts last.
        for (name in listOf("C", "B", "A")) dm.createProject(name, Date(now), Date(now + 1000), name != "C", false, true, true, "",
            false, false, "#2196F3", 0f, 0f, 0f, "")
        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows(): List<ProjectListAdapter.ViewHolderTimeline> {
            // Runs 100 ms of main-looper time so adapter updates are laid out before the children
            // are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ProjectListAdapter.ViewHolderTimeline }
        }
        fun names() = rows().map { it.binding.tvTimelineCellName.text.toString() }
        val before = names()
        assertEquals(dm.getAllProjects().map { it.name }, before)
        assertEquals("C", before.last()) // the inactive goal

        main.findViewById<View>(R.id.btnSortProject).performClick()
        TestHost.idle()
        // Sort handles show only on the two active rows; the inactive goal gets none.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows().map { it.binding.layoutProjectCellSort.visibility })

        // The goal rows come from the ConcatAdapter's second adapter, so the callback is built
        // over that adapter.
        val callback = SimpleItemTouchHelperCallback((list.adapter as ConcatAdapter).adapters[1] as ProjectListAdapter)
        val row = rows()[1]
        val t = SystemClock.uptimeMillis()
        // Presses the handle first, as a real drag starts there.
        row.binding.projectCellOrderView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // not below the inactive goal
        assertFalse(callback.onMove(list, row, rows()[2]))
        assertTrue(callback.onMove(list, row, rows()[0]))
        // clearView ends the drag as a release would; the stored order is checked only after it.
        callback.clearView(list, row)
        TestHost.idle()

        // The two active goals swap and C stays last; for example, [A, B, C] becomes [B, A, C].
        val after = listOf(before[1], before[0], "C")
        assertEquals(after, dm.getAllProjects().map { it.name })
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        // After switching back to the timeline, the rows must show the stored order.
        assertEquals(after, names())
    }
}
