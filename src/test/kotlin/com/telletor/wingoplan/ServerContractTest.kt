/*
 * Runs the app's network layer against a server reached through CoreHost, which creates accounts
 * and sends raw requests. logIn stores a fresh token pair in AppInstance.accountManager; each test
 * then spoils credentials or repeats an upload and checks the outcome. The spoiled-token tests
 * expect the service call to recover by itself, and the stage test expects a second upload of the
 * same stage to replace it on the server.
 */
package com.telletor.wingoplan

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.extensions.toRequest
import com.telletor.wingoplan.models.repositories.impl.ProjectRepository
import com.telletor.wingoplan.models.repositories.impl.StageRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The server answers the app relies on: 401 for a refused access token (refreshed, or a new login
 * when the refresh token is refused too) and 401 "CODE: 4001" for a stage sid that exists (sent
 * again as an update). Only AppInstance's own objects are used.
 */
@RunWith(RobolectricTestRunner::class)
class ServerContractTest {
    /**
     * Creates an active account for the name, gets a token pair from auth/token/, and stores
     * login, password and both tokens with sync turned on. Returns the access token for direct
     * CoreHost calls.
     */
    private fun logIn(name: String): String {
        val (login, password) = CoreHost.activeAccount(name, "$name@example.org")
        val tokens = JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            this.login = login; this.password = password; syncEnabled = true
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
        }
        return tokens.getString("access")
    }

    @Test
    fun refusedAccessTokenIsRefreshed() {
        logIn("eve")
        val refresh = AppInstance.accountManager.refreshToken
        // A token the server refuses, so the first request is answered with 401.
        AppInstance.accountManager.accessToken = "expired"
        runBlocking { AppInstance.wingoService.projectList() }
        assertNotEquals("expired", AppInstance.accountManager.accessToken)
        // The refresh token changed as well, so the refresh replaced the whole pair.
        assertNotEquals(refresh, AppInstance.accountManager.refreshToken)
    }

    @Test
    fun refusedRefreshTokenLogsInAgain() {
        logIn("fay")
        AppInstance.accountManager.accessToken = "expired"
        // Both tokens refused: only the stored login and password can produce new ones.
        AppInstance.accountManager.refreshToken = "expired"
        runBlocking { AppInstance.wingoService.projectList() }
        assertNotEquals("expired", AppInstance.accountManager.accessToken)
        assertNotEquals("expired", AppInstance.accountManager.refreshToken)
    }

    @Test
    fun existingStageIsUpdated() {
        val token = logIn("gus")
        val dm = AppInstance.dataManager
        // The end date is ten days ahead: 864_000_000 ms is 10 × 86_400_000.
        val goal = dm.createProject("Goal", Date(), Date(System.currentTimeMillis() + 864_000_000L), true, false, true, true, "",
            false, false, "#6A9936", 0f, 0f, 0f, "")
        val stage = dm.createMilestone(goal, "First name", Date(), "#6A9936", false, 0, Date(), false, "", false, false)
        runBlocking {
            // The goal has to exist on the server before a stage can be created under it.
            ProjectRepository().createOnServer(dm.getProject(goal)!!.toRequest())
            StageRepository().createOnServer(goal, dm.getMilestone(stage)!!.toRequest())
            // Same sid, new name: the server's 4001 reply leads the repository to send it again as
            // an update.
            StageRepository().createOnServer(goal, dm.getMilestone(stage)!!.toRequest().copy(name = "Second name"))
        }
        // The new account has a single goal, at index 0; one stage bearing the second name shows
        // it was replaced, not added.
        val stages = JSONArray(CoreHost.call("GET", "projects/?fully", token = token)).getJSONObject(0).getJSONArray("stages")
        assertEquals(1, stages.length())
        assertEquals("Second name", stages.getJSONObject(0).getString("name"))
    }
}
