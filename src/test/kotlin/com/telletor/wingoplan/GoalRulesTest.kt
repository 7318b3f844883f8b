/*
 * Calls ProjectBuilder directly, with no activity, to check what its setters and build return. A
 * failed build returns a ValidationError and leaves the project id empty. A build that returns
 * null has stored the project, and getProjectId then names it in the data manager. One test walks
 * the name and date-range errors. The other checks the default stage of an unstaged goal, and
 * checks a new end date against a stage's date when editing an existing goal.
 */
package com.telletor.wingoplan

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder.ValidationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The goal editor's validation rules (ProjectBuilder.build) and what a valid build stores. */
@RunWith(RobolectricTestRunner::class)
class GoalRulesTest {
    /**
     * One day in milliseconds. now is read once per test instance, so every date below is offset
     * from the same instant.
     */
    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    @Test
    fun nameAndDateRangeAreChecked() {
        val b = ProjectBuilder()
        // setName reports the error at once and build reports it again, so both paths are checked.
        assertEquals(ValidationError.name_is_blank, b.setName("  "))
        assertEquals(ValidationError.name_is_blank, b.build())
        // A 257-character name fails build with name_to_long.
        b.setName("x".repeat(257))
        assertEquals(ValidationError.name_to_long, b.build())
        b.setName("Run")
        // an inverted range is refused and leaves the dates unset
        assertEquals(ValidationError.dates_range_incorrect, b.setDates(Date(now + day), null, Date(now), null))
        assertNull(b.getSDate())
        // The single-date setters take the inverted pair without their return being checked; build
        // then reports the range error.
        b.setStartDateTime(Date(now + day), null)
        b.setEndDateTime(Date(now), null)
        assertEquals(ValidationError.dates_range_incorrect, b.build())
        assertEquals("", b.getProjectId()) // nothing stored
    }

    @Test
    fun unstagedGoalGetsItsDefaultStageAndHardEndMustNotCutADatedStage() {
        val b = ProjectBuilder()
        b.setName("Run")
        b.setIsStaged(false)
        // A null result from build means the project was stored.
        assertNull(b.build())
        val id = b.getProjectId()
        // The new unstaged goal holds exactly one stage, though none was added.
        assertEquals(1, AppInstance.dataManager.getMilestones(id).size)

        val staged = ProjectBuilder()
        staged.setName("Trip")
        staged.setIsStaged(true)
        staged.build()
        val trip = staged.getProjectId()
        // This stage is dated 10 days ahead.
        AppInstance.dataManager.createMilestone(trip, "Visa", Date(now + 10 * day), "#4CAF50", false, 1, Date(), false, "", false, true)
        val edit = ProjectBuilder()
        edit.setInitialData(AppInstance.dataManager.getProject(trip)!!)
        // An end 5 days ahead would fall before the 10-day stage, so build returns
        // stages_date_end_incorrect.
        edit.setEndDateTime(Date(now + 5 * day), null)
        assertEquals(ValidationError.stages_date_end_incorrect, edit.build())
        // With the end 20 days ahead the stage fits and build succeeds. The stored goal then
        // reports isEndHard true.
        edit.setEndDateTime(Date(now + 20 * day), null)
        assertNull(edit.build())
        assertEquals(true, AppInstance.dataManager.getProject(trip)!!.isEndHard)
    }
}
