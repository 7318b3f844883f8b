/*
 * Seeds one goal with one stage, opens the timeline and drives a goal's ⋮ popup through the local
 * menu(). menu() finds the row by its shown name, checks that the chosen item is visible and fires
 * it as a tap would. Duplication is checked in the database by the copy's name and stage list.
 * Deletion passes a confirmation alert and is checked in the database and then by the adapter's
 * item count.
 */
package com.telletor.wingoplan

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Date

/** ⋮ duplicate copies a goal with its stages under the copy prefix; ⋮ delete, confirmed, removes it. */
@RunWith(RobolectricTestRunner::class)
class DeleteDuplicateGoalTest {
    @Test
    fun duplicateThenDeleteGoal() {
        val dm = AppInstance.dataManager
        val now = System.currentTimeMillis()
        val run = dm.createProject("Run", Date(now), Date(now + 1000), true, false, true, true, "",
            false, false, "#2196F3", 0f, 0f, 0f, "")
        dm.createMilestone(run, "Week 1", Date(now + 86_400_000L), "#4CAF50", false, 1, Date(), false, "", false, true)
        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        fun menu(name: String, item: Int) {
            // Lets 100 ms of main-looper time pass so rows added by the previous action are laid
            // out before the children are scanned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Scans only the attached children; single fails if no row or several rows show this
            // name. "Run" and "Copy of Run" differ, so the lookup stays unique.
            val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ProjectListAdapter.ViewHolderTimeline }
                .single { it.binding.tvTimelineCellName.text == name }
            row.binding.btnTimelineCellMore.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            assertTrue(popup.menu.findItem(item).isVisible)
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
            TestHost.idle()
        }

        menu("Run", R.id.duplicateMenuItem)
        // After duplication exactly two goals exist, and the one whose id is not run is the copy.
        val copy = dm.getAllProjects().single { it.id != run }
        assertEquals("Copy of Run", copy.name)
        assertEquals(listOf("Week 1"), dm.getMilestones(copy.id).map { it.name })

        menu("Run", R.id.deleteMenuItem)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.dialog_confirmation_delete_project_text), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until one goal remains, then checks that it is the copy and that run's stages are
        // gone too.
        TestHost.idleUntil { dm.getAllProjects().size == 1 }
        assertEquals(copy.id, dm.getAllProjects().single().id)
        assertTrue(dm.getMilestones(run).isEmpty())
        // The screen is awaited apart from the data: the list must also drop to a single row.
        TestHost.idleUntil { list.adapter!!.itemCount == 1 }
    }
}
