/*
 * Runs the collaboration flow end to end against the server reached through CoreHost.call, with
 * two accounts, max and olga, and olga logged in as the owner. The goal is created locally, and
 * the test waits until the server lists it; only then does it open the editor through the ⋮ menu
 * of the first timeline row. Server state is read directly with olga's token through members() and
 * invitations(). What the screen shows is read through texts() of the collaboration list, so each
 * step is checked on both sides.
 */
package com.telletor.wingoplan

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.Date

/**
 * A premium, logged-in owner opens ⋮ collaboration of a synced goal: sees the members,
 * invites by e-mail, resends (too early: the server's error) and deletes the invitation, and
 * removes a member who joined.
 */
@RunWith(RobolectricTestRunner::class)
class CollaborationTest {
    @Test
    fun ownerInvitesAndManagesMembers() {
        val maxToken = SharingHost.account("max")
        SharingHost.account("olga")
        SharingHost.logIn("olga")
        // 30 * 86_400_000L is thirty days in milliseconds. Pushing the 12-month subscription's
        // expiration that far past now makes the owner premium for the whole test.
        AppInstance.billing.getSubscription(BillingHelper.BILLING_SUBSCRIPTION_12M)!!
            .updateExpiration(Date(System.currentTimeMillis() + 30 * 86_400_000L))
        val trip = AppInstance.dataManager.createProject("Trip", Date(), Date(System.currentTimeMillis() + 1000), true, false, true, true, "",
            false, false, "#2196F3", 0f, 0f, 0f, "")
        val main = TestHost.launch().get()
        main.findViewById<View>(R.id.btnTimeLine).performClick()
        // A lambda rather than a value, so every server call reads the access token as it is at
        // the moment of the call.
        val olga = { AppInstance.accountManager.accessToken }
        fun members() = JSONArray(CoreHost.call("GET", "projects/$trip/members/", token = olga()))
        fun invitations() = JSONArray(CoreHost.call("GET", "invitations/?project_id=$trip", token = olga()))
        // Blocks until the server's own project list contains the goal's id, so the member and
        // invitation calls below find the project there.
        TestHost.idleUntil { CoreHost.call("GET", "projects/", token = olga()).contains(trip) }

        // ⋮ collaboration
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btnTimelineCellMore).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.collabMenuItem))
        // The collaboration item starts ProjectEditActivity instead of showing it, so the started
        // intent is captured and built by hand. It is reused later to reopen the editor.
        val intent = shadowOf(main).nextStartedActivity
        var editor = Robolectric.buildActivity(ProjectEditActivity::class.java, intent).setup().get()
        fun texts() = TestHost.texts(editor.findViewById(R.id.collaborationRecycleView))
        // Waits for any dialog to show, returns its message text and dismisses it, so each
        // action's result message is read exactly once.
        fun alert(): String {
            TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            return dialog.findViewById<TextView>(android.R.id.message).text.toString().also { dialog.dismiss() }
        }
        // The owner's own address in the list shows that the members have loaded before any
        // invitation is sent.
        TestHost.idleUntil { "olga@example.org" in texts() }

        editor.findViewById<EditText>(R.id.edtRecipientEmail).setText("max@example.org")
        editor.findViewById<View>(R.id.txtBtnSendInvite).performClick()
        assertEquals(editor.getString(R.string.project_collaboration_message_invitation_sent), alert())
        TestHost.idleUntil { "max@example.org" in texts() }
        // Exactly one pending invitation on the server confirms the send reached it, not only the
        // list on screen.
        assertEquals(1, invitations().length())

        editor.findViewById<View>(R.id.btnInvitationResend).performClick()
        // the server refuses a resend within the hour
        assertEquals(com.telletor.wingoplan.data.api.localizedMessageByCode(editor, "app_error_invitation_resend_time"), alert())
        editor.findViewById<View>(R.id.btnInvitationDelete).performClick()
        TestHost.idleUntil { "max@example.org" !in texts() }
        assertEquals(0, invitations().length())

        // invited again, max accepts on his device; the owner sees him and removes him
        editor.findViewById<EditText>(R.id.edtRecipientEmail).setText("max@example.org")
        editor.findViewById<View>(R.id.txtBtnSendInvite).performClick()
        TestHost.idleUntil { "max@example.org" in texts() }
        // Max reads his own invitations with his token. Index 0 is the re-sent invitation, since
        // the first one was deleted above.
        val sid = JSONArray(CoreHost.call("GET", "invitations/tome/", token = maxToken)).getJSONObject(0).getString("sid")
        CoreHost.call("GET", "invitations/$sid/actions/accept/", token = maxToken)
        // Two members now: the owner and max.
        assertEquals(2, members().length())
        editor.finish()
        // Finishing and rebuilding the editor from the saved intent makes it load the member list
        // again, now including max.
        editor = Robolectric.buildActivity(ProjectEditActivity::class.java, intent).setup().get()
        TestHost.idleUntil { "max@example.org" in texts() }
        // Picks max's row among the attached children; single fails if his address shows in no row
        // or in more than one.
        val maxRow = (0 until editor.findViewById<RecyclerView>(R.id.collaborationRecycleView).childCount)
            .map { editor.findViewById<RecyclerView>(R.id.collaborationRecycleView).getChildAt(it) }
            .single { "max@example.org" in TestHost.texts(it) }
        maxRow.findViewById<View>(R.id.btnMemberDelete).performClick()
        // Removing a member goes through a confirmation alert, and its positive button carries out
        // the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idleUntil { "max@example.org" !in texts() }
        assertEquals(1, members().length())
    }
}
