/*
 * Builds a shared goal entirely on the server. An owner account posts it and invites a second
 * account, which accepts through the invitation's accept action, giving two members. With the
 * second account logged in, the Progress page syncs the goal in as a timeline row that shows a
 * role name. Its ⋮ menu offers leave but hides delete. Leaving removes the goal from this device's
 * data and drops the server's member count to one.
 */
package com.telletor.wingoplan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_list.ProjectListAdapter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.util.UUID

/** A member leaves a shared goal by ⋮ leave: it leaves the server's members and this device. */
@RunWith(RobolectricTestRunner::class)
class LeaveGoalTest {
    @Test
    fun memberLeavesSharedGoal() {
        val olga = SharingHost.account("olga")
        val max = SharingHost.account("max")
        // The goal's sid is generated here so the server calls and the row lookup can all find it.
        val trip = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        CoreHost.call("POST", "projects/", JSONObject(mapOf(
            "created" to now, "description" to "", "end_date" to now + 864_000_000L, "is_active" to true,
            "is_staged" to true, "is_dated" to true, "is_deleted" to false, "is_done" to false, "is_fail" to false,
            "is_hidden" to false, "is_notifications_enabled" to false, "is_pin_top" to false, "name" to "Trip",
            "color" to "#6A9936", "pin_top_date" to 0L, "sid" to trip, "sort_index" to 1L, "start_date" to now,
            "timestamp" to now, "is_start_hard" to false, "is_end_hard" to false,
        )).toString(), olga)
        val sid = UUID.randomUUID().toString()
        CoreHost.call("POST", "invitations/", """{"project_id":"$trip","recipient_email":"max@example.org","role":3,"sid":"$sid"}""", olga)
        // The second account accepts through the server directly, not through the app UI.
        CoreHost.call("GET", "invitations/$sid/actions/accept/", token = max)
        // Counts members as the owner sees them, before and after leaving.
        fun members() = JSONArray(CoreHost.call("GET", "projects/$trip/members/", token = olga)).length()
        assertEquals(2, members())
        SharingHost.logIn("max")

        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the row by projectID among the attached children. It is null until sync brings the
        // goal in, and null again once the goal is left.
        fun row() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ProjectListAdapter.ViewHolderTimeline>().firstOrNull { it.projectID == trip }
        TestHost.idleUntil { row() != null }
        // The synced shared goal's row shows the role name.
        assertEquals(View.VISIBLE, row()!!.binding.txtTimelineCellRoleName.visibility)

        row()!!.binding.btnTimelineCellMore.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(popup.menu.findItem(R.id.leaveMenuItem).isVisible)
        // For this member, the menu shows leave and hides delete.
        assertFalse(popup.menu.findItem(R.id.deleteMenuItem).isVisible)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.leaveMenuItem))
        // Waits until the goal is gone from getRealProject and from the list; only then is the
        // server's member count checked.
        TestHost.idleUntil { AppInstance.dataManager.getRealProject(trip) == null && row() == null }
        assertEquals(1, members())
    }
}
