/*
 * Checks one run of project sync against the test server for two goals that the server does not
 * list. The first is a goal marked with the MEMBER role, so it reads as a shared goal. The second
 * is a goal soft-deleted here before any sync. The account is logged in with real tokens and set
 * online, asyncProjects runs until its callback fires, and afterwards both goals are gone even
 * from getRealProject and the server still lists no projects.
 */
package com.telletor.wingoplan

import androidx.fragment.app.FragmentActivity
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.models.ProjectRole
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * Sync of goals the server does not list: a shared goal this user lost access to and a goal
 * deleted here before it ever reached the server are removed here, and neither is sent up.
 */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    @Test
    fun goalsNotOnServerWithoutAccessOrDeletedAreRemoved() {
        // Tokens come from the test server's token endpoint for a newly made active account.
        val (login, password) = CoreHost.activeAccount("hal", "hal@example.org")
        val tokens = JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            this.login = login; this.password = password; syncEnabled = true
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
        }
        CoreHost.online()
        val dm = AppInstance.dataManager
        fun goal() = dm.createProject("Goal", Date(), Date(System.currentTimeMillis() + 864_000_000L), true, false, true, true, "",
            false, false, "#6A9936", 0f, 0f, 0f, "")
        val shared = goal()
        // The MEMBER role marks the goal as shared with this user rather than owned.
        dm.updateProjectRole(shared, ProjectRole.MEMBER.value)
        val deleted = goal()
        // Deleted before sync ever ran, so the server has never seen it.
        dm.softDeleteProject(deleted)

        var done = false
        // The callback only sets a flag; waitUntil keeps polling until the run reports done.
        SyncManager(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).asyncProjects { done = true }
        CoreHost.waitUntil { done }

        // getRealProject also returns soft-deleted goals, so null here means the goal was fully
        // removed.
        assertNull(dm.getRealProject(shared))
        assertNull(dm.getRealProject(deleted))
        // Neither goal was sent up: the account's project list on the server is empty.
        assertEquals(0, JSONArray(CoreHost.call("GET", "projects/", token = tokens.getString("access"))).length())
    }
}
