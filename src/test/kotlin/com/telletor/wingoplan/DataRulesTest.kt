/*
 * Tests DataManager directly, without screens. goal() makes a goal ending ten days out
 * (864,000,000 ms), and stage() adds a stage to a goal. The tests check which reads hide
 * soft-deleted rows, that saving a favourite with an existing id updates it, and which goals and
 * stages the free limits count.
 */
package com.telletor.wingoplan

import com.telletor.wingoplan.data.DataManager
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.createAsTask
import com.telletor.wingoplan.data.prefs.PremiumLimitsType
import com.telletor.wingoplan.models.ProjectRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** DataManager's soft delete, favourite upsert and free-limit counting (each test with its own database). */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    /**
     * JUnit creates a new test-class instance for each test method, so each test works on its own
     * DataManager.
     */
    private val dm = DataManager(RuntimeEnvironment.getApplication())

    private fun goal() = dm.createProject("Goal", Date(), Date(System.currentTimeMillis() + 864_000_000L), true, false, true, true, "",
        false, false, "#6A9936", 0f, 0f, 0f, "")

    private fun stage(goal: String) = dm.createMilestone(goal, "Stage", Date(), "#6A9936", false, 0, Date(), false, "", false, false)

    @Test
    fun softDeleteHidesFromScreensAndKeepsRealReads() {
        val goal = goal()
        val stage = stage(goal)
        val task = dm.createTask(stage, "Task", 1, "", false, Date())
        // Deleting only the goal hides its stage and task from the screen reads as well, while the
        // getReal reads still return all three, each marked deleted.
        dm.softDeleteProject(goal)

        assertFalse(dm.getAllProjects().any { it.id == goal })
        assertEquals(null, dm.getProject(goal))
        assertTrue(dm.getMilestones(goal).isEmpty())
        assertTrue(dm.getTasks(stage).isEmpty())
        assertTrue(dm.getRealProject(goal)!!.isDeleted)
        assertTrue(dm.getRealMilestones(goal).single().isDeleted)
        assertTrue(dm.getRealTask(task)!!.isDeleted)
    }

    @Test
    fun createFavoriteAgainUpdatesTheRow() {
        val favorite = FavoriteLocal.createAsTask("task-1", 1, 1)
        dm.createFavorite(favorite)
        // The copy keeps the same id, so the second call sets the stored status to 0 instead of
        // adding a second row.
        dm.createFavorite(favorite.copy(status = 0))
        assertEquals(0, dm.getFavorite(favorite.id)!!.status)
        assertEquals(1, dm.getAllFavorites().size)
    }

    @Test
    fun goalLimitCountsOwnLiveGoalsOnly() {
        // Four own goals count as four; the goal turned into a membership and the soft-deleted one
        // add nothing, so the check stays false. One more own goal, the fifth counted, turns it
        // true.
        repeat(4) { goal() }
        val shared = goal()
        dm.updateProjectRole(shared, ProjectRole.MEMBER.value)
        assertFalse(dm.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.PROJECT))
        val deleted = goal()
        dm.softDeleteProject(deleted)
        assertFalse(dm.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.PROJECT))
        goal()
        assertTrue(dm.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.PROJECT))
    }

    @Test
    fun stageLimitCountsStagesOfAllOwnGoals() {
        val first = goal()
        val second = goal()
        // Seven stages in each of two own goals, fourteen in total, pass the check. The fifteenth
        // makes it true, so stages are summed over all goals rather than counted per goal.
        repeat(7) { stage(first) }
        repeat(7) { stage(second) }
        assertFalse(dm.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.MILESTONE))
        stage(second)
        assertTrue(dm.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.MILESTONE))
    }
}
