/*
 * Checks the Deadlines page reached through the timer button. It shows a hint while no goal
 * qualifies, then lists goals as ViewHolderTimer rows. Data goes straight into the data manager,
 * and the page is re-entered by clicking the timer button again so it reloads. Of the goals made
 * here, the list shows an open goal with a hard end and a staged goal with a dated stage. A
 * completed goal and a goal with neither are left out. The test also checks the day count, the
 * chart fraction, the nearest stage label, a ⋮ menu action and how an overdue goal is shown.
 */
package com.telletor.wingoplan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Date

/** The Deadlines page lists the open goals with a deadline (own or a dated stage's) as timers. */
@RunWith(RobolectricTestRunner::class)
class GoalsDeadlineTest {
    @Test
    fun deadlinesPageShowsOpenDatedGoalsAsTimers() {
        val dm = AppInstance.dataManager
        val day = 86_400_000L
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Each goal runs from 10 days ago to 10 days and one hour ahead. The extra hour keeps the
        // remaining time above ten whole days while the test runs, so the counter can read 10.
        fun goal(name: String, staged: Boolean, endHard: Boolean) = dm.createProject(name, Date(now - 10 * day),
            Date(now + 10 * day + hour), true, false, staged, true, "", endHard, endHard, "#2196F3", 0f, 0f, 0f, "")
        dm.createProject("Read", Date(now), Date(now + 1000), true, false, false, true, "", false, false, "#2196F3", 0f, 0f, 0f, "")

        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimer).performClick()
        TestHost.idle()
        // a goal without any deadline is not listed
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutHint).visibility)
        assertEquals(main.getString(R.string.projects_hint_deadlines_add), main.findViewById<TextView>(R.id.project_list_hint).text.toString())

        goal("Exam", staged = false, endHard = true)
        val garden = goal("Garden", staged = true, endHard = false)
        dm.createMilestone(garden, "Dig", Date(now + 3 * day), "#4CAF50", false, 1, Date(), false, "", false, true)
        // This goal has a hard end but is marked complete, and it does not appear in the list.
        dm.setCompletenessForProject(goal("Done", staged = false, endHard = true), true)

        main.findViewById<View>(R.id.btnTimer).performClick()
        TestHost.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Holders are read from the attached children, so every row currently laid out is
        // included.
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ProjectListAdapter.ViewHolderTimer }
        // Only the text before a colon is compared, since the name cell may carry more after it.
        val names = rows.map { it.binding.tvTimerCellName.text.toString().substringBefore(":") }
        assertEquals(setOf("Exam", "Garden"), names.toSet())

        val exam = rows.first { it.binding.tvTimerCellName.text.startsWith("Exam") }
        // 10 days and one hour remain, shown as "10".
        assertEquals("10", exam.binding.tvChartDays.text.toString())
        // 10 days have passed of a span of 20 days and one hour. Either way it is measured,
        // elapsed ≈ 0.499 or remaining ≈ 0.501, so the chart value lands in 0.45 to 0.55.
        assertTrue(exam.binding.circleChart.value in 0.45f..0.55f)
        val gardenRow = rows.first { it.binding.tvTimerCellName.text.startsWith("Garden") }
        // Garden's nearest stage is Dig, dated 3 days ahead.
        assertTrue(gardenRow.binding.tvTimerCellNearStage.text.startsWith("Dig"))
        // Drawing into a bitmap runs the row's drawing code; this step passes as long as nothing
        // throws.
        exam.itemView.draw(Canvas(Bitmap.createBitmap(exam.itemView.width, exam.itemView.height, Bitmap.Config.ARGB_8888)))

        // ⋮ collaboration opens the goal's editor
        exam.binding.btnTimerCellMore.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.collabMenuItem))
        // The collaboration entry starts the goal's editor.
        assertEquals(ProjectEditActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // half an hour overdue shows as 00:30
        dm.createProject("Late", Date(now - day), Date(now - 30 * 60_000L - 20_000L), true, false, false, true, "", true, true, "#2196F3", 0f, 0f, 0f, "")
        main.findViewById<View>(R.id.btnTimer).performClick()
        TestHost.idle()
        // TestHost.rows gathers the list's holders after the reload; each is cast to a timer
        // holder.
        val late = TestHost.rows(main.findViewById(R.id.recyclerView)).map { it as ProjectListAdapter.ViewHolderTimer }
            .first { it.binding.tvTimerCellName.text.startsWith("Late") }
        assertTrue(late.binding.tvChartDays.text.startsWith("00:"))
    }
}
