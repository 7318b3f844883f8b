package com.telletor.wingoplan

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

/**
 * With sync on, what the device made (goal, stage, task, favourite) reaches the server and
 * what another device made reaches this one, on start (resume) and by pull to refresh; a refused
 * access token is refreshed; soft deletes travel both ways and hide the goal.
 */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private fun goalJson(sid: String, name: String, timestamp: Long, deleted: Boolean = false) = JSONObject(
        mapOf(
            "created" to 1L, "description" to "", "end_date" to timestamp + 864_000_000L, "is_active" to true,
            "is_staged" to true, "is_dated" to true, "is_deleted" to deleted, "is_done" to false, "is_fail" to false,
            "is_hidden" to false, "is_notifications_enabled" to false, "is_pin_top" to false, "name" to name,
            "color" to "#6A9936", "pin_top_date" to 0L, "sid" to sid, "sort_index" to 1L, "start_date" to timestamp,
            "timestamp" to timestamp, "is_start_hard" to false, "is_end_hard" to false,
        )
    ).toString()

    @Test
    fun syncBothWays() {
        val dm = AppInstance.dataManager
        // made on this device before sync was on
        val goal = dm.createProject("Here", Date(), Date(System.currentTimeMillis() + 864_000_000L), true, false, true, true, "",
            false, false, "#6A9936", 0f, 0f, 0f, "")
        val stage = dm.createMilestone(goal, "Stage here", Date(), "#6A9936", false, 0, Date(), false, "", false, false)
        val task = dm.createTask(stage, "Task here", 1, "", false, Date())
        runBlocking { FavoriteRepositoryImpl().toggleTaskFavorite(task, true) }

        // made on another device of the same account
        val (login, password) = CoreHost.activeAccount("bob", "bob@example.org")
        val other = JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}""")).getString("access")
        val remote = UUID.randomUUID().toString()
        CoreHost.call("POST", "projects/", goalJson(remote, "There", System.currentTimeMillis()), other)

        // this device logs in
        val tokens = JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            this.login = login; this.password = password; syncEnabled = true
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
        }
        CoreHost.online()
        val controller = TestHost.launch()

        fun serverGoals() = JSONArray(CoreHost.call("GET", "projects/?fully", token = other))
        fun serverGoal(sid: String) = (0 until serverGoals().length()).map { serverGoals().getJSONObject(it) }.find { it.getString("sid") == sid }

        // on resume: both ways
        CoreHost.waitUntil { serverGoal(goal) != null && dm.getProject(remote) != null }
        CoreHost.waitUntil { serverGoal(goal)!!.getJSONArray("stages").optJSONObject(0)?.getJSONArray("tasks")?.length() == 1 }
        val stageOnServer = serverGoal(goal)!!.getJSONArray("stages").getJSONObject(0)
        assertEquals(stage, stageOnServer.getString("sid"))
        assertEquals(task, stageOnServer.getJSONArray("tasks").getJSONObject(0).getString("sid"))
        CoreHost.waitUntil { JSONArray(CoreHost.call("GET", "favorites/", token = other)).length() == 1 }
        assertEquals(task, JSONArray(CoreHost.call("GET", "favorites/", token = other)).getJSONObject(0).getString("task_id"))

        CoreHost.waitUntil { "There" in TestHost.texts(controller.get().window.decorView) }

        // the access token is refused: it is refreshed, and a soft delete here reaches the server by pull to refresh
        AppInstance.accountManager.accessToken = "expired"
        dm.softDeleteProject(goal)
        val swipe = controller.get().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshProjectlist)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        CoreHost.waitUntil { serverGoal(goal)!!.getBoolean("is_deleted") }
        assertNotEquals("expired", AppInstance.accountManager.accessToken)

        // deleted on the other device: hidden here after the next resume, kept for the Real reads
        CoreHost.call("PUT", "projects/$remote/", goalJson(remote, "There", System.currentTimeMillis() + 1000, deleted = true), other)
        controller.pause().resume()
        CoreHost.waitUntil { dm.getRealProject(remote)?.isDeleted == true }
        assertFalse(dm.getAllProjects().any { it.id == remote })
        CoreHost.waitUntil { "There" !in TestHost.texts(controller.get().window.decorView) }
        assertTrue(dm.getRealProject(goal)!!.isDeleted)
    }
}
