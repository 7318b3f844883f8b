/*
 * Sets up sharing on the server side. An owner account posts two goals through CoreHost and
 * invites a second account to each, then the second account logs in on this device. After launch,
 * the Progress page shows one invitation card per goal, found by its name text and its accept
 * button, while no goals are stored locally. Accepting shows a dialog, after which the goal
 * arrives in the data manager and its card gives way to a normal row. Rejecting removes the card,
 * stores nothing, and leaves that invitation on the server with status 1.
 */
package com.telletor.wingoplan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Invitations to this (logged-in) user show as cards above the goals after sync; accepting
 * one brings the shared goal in, rejecting one drops its card.
 */
@RunWith(RobolectricTestRunner::class)
class InvitationTest {
    @Test
    fun acceptAndRejectInvitations() {
        // Only the first account's token is kept; it is used for the server calls that create
        // goals and invitations and read them back.
        val olga = SharingHost.account("olga")
        SharingHost.account("max")
        // Each call makes a fresh sid for the goal and another for its invitation, so the two
        // goals and the two invitations never share ids.
        fun shareGoal(name: String): String {
            val sid = UUID.randomUUID().toString()
            val now = System.currentTimeMillis()
            // The end date is ten days after now (864,000,000 ms). Start, created and timestamp
            // all share the same now.
            CoreHost.call("POST", "projects/", JSONObject(mapOf(
                "created" to now, "description" to "", "end_date" to now + 864_000_000L, "is_active" to true,
                "is_staged" to true, "is_dated" to true, "is_deleted" to false, "is_done" to false, "is_fail" to false,
                "is_hidden" to false, "is_notifications_enabled" to false, "is_pin_top" to false, "name" to name,
                "color" to "#6A9936", "pin_top_date" to 0L, "sid" to sid, "sort_index" to 1L, "start_date" to now,
                "timestamp" to now, "is_start_hard" to false, "is_end_hard" to false,
            )).toString(), olga)
            CoreHost.call("POST", "invitations/", """{"project_id":"$sid","recipient_email":"max@example.org","role":3,"sid":"${UUID.randomUUID()}"}""", olga)
            return sid
        }
        val trip = shareGoal("Trip")
        val party = shareGoal("Party")
        SharingHost.logIn("max")

        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // A card is a child view that shows the name and has an accept button. A normal row lacks
        // that button, so card() returns null after accepting even while the name is still listed.
        fun card(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { name in TestHost.texts(it) && it.findViewById<View>(R.id.txtBtnProjectInviteAccept) != null }
        // Polls because the invitations only arrive after sync.
        TestHost.idleUntil { card("Trip") != null && card("Party") != null }
        // Invitations alone store no goals on this device.
        assertEquals(0, AppInstance.dataManager.getAllProjects().size)

        card("Trip")!!.findViewById<View>(R.id.txtBtnProjectInviteAccept).performClick()
        // Accepting shows a dialog, which is dismissed before waiting for the goal.
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        TestHost.idleUntil { AppInstance.dataManager.getProject(trip) != null && card("Trip") == null }
        TestHost.idleUntil { "Trip" in TestHost.texts(list) }

        card("Party")!!.findViewById<View>(R.id.txtBtnProjectInviteReject).performClick()
        TestHost.idleUntil { card("Party") == null }
        // The rejected goal never enters the data manager.
        assertEquals(null, AppInstance.dataManager.getProject(party))
        val left = JSONArray(CoreHost.call("GET", "invitations/?project_id=$party", token = olga))
        // The owner's query for the rejected goal's invitations returns it with status 1.
        assertEquals(1, left.getJSONObject(0).getInt("status"))
    }
}
