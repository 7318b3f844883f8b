/*
 * Checks rules of the shared data manager under Robolectric. A stage dated before its goal's start
 * either pulls a soft start back or is refused by a hard start. Stage names are limited by length.
 * Reopening a task reopens its stage and goal. A duplicated task lands directly below its source
 * even when no sort-index gap is left. Each test builds its own goals, stages and tasks through
 * the helpers, then reads the stored state back through the same manager.
 */
package com.telletor.wingoplan

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.ui.milestone_edit.MilestoneBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** Rules the stage and task jobs rest on: stage dates against the goal, reopening, the order of copies. */
@RunWith(RobolectricTestRunner::class)
class StageTaskRulesTest {
    /**
     * A getter rather than a stored value, so each use reads AppInstance.dataManager at the moment
     * of the call.
     */
    private val dm get() = AppInstance.dataManager

    /**
     * Adds whole days to the current moment and keeps the clock time; for example -10 gives ten
     * days ago at the same hour.
     */
    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time

    /**
     * Every goal ends 30 days from now; only its start and whether that start is hard vary. The
     * returned id is what stageOn and the manager's getters take.
     */
    private fun goal(start: Date, isStartHard: Boolean) = dm.createProject("Goal", start, daysFromNow(30), true, false,
        true, true, "", isStartHard, false, "#2196F3", 0f, 0f, 0f, "")

    /**
     * Returns the builder unbuilt; build() then answers null when the stage was accepted, or a
     * ValidationError otherwise.
     */
    private fun stageOn(goal: String, date: Date, name: String = "Stage") =
        MilestoneBuilder().apply { setProjectId(goal); setName(name); setEndDateTime(date, Time(12, 0)) }

    @Test
    fun stageBeforeTheGoalsStart() {
        // a soft start moves to a week before the stage
        val soft = goal(Date(), isStartHard = false)
        // Ten days before a goal that starts today, so the date falls before the start.
        val builder = stageOn(soft, daysFromNow(-10))
        // Null means no validation error, so the soft start was moved rather than the stage
        // refused.
        assertNull(builder.build())
        // The expectation starts from the builder's own end date, which carries the 12:00 time set
        // in stageOn, so the comparison is exact to the minute.
        val weekBefore = Calendar.getInstance().apply { time = builder.getEDate()!!; add(Calendar.DAY_OF_MONTH, -7) }.time
        assertEquals(weekBefore, dm.getProject(soft)!!.startDate)

        // a hard start refuses the stage, which is not written
        val hard = goal(Date(), isStartHard = true)
        assertEquals(MilestoneBuilder.ValidationError.date_incorrect_for_start, stageOn(hard, daysFromNow(-10)).build())
        // A refused build leaves the goal with no stages at all.
        assertTrue(dm.getMilestones(hard).isEmpty())

        // the name: blank or over 256 characters
        assertEquals(MilestoneBuilder.ValidationError.name_is_blank, stageOn(hard, daysFromNow(1), " ").build())
        // 257 characters is one past the limit; the next line shows that exactly 256 still passes.
        assertEquals(MilestoneBuilder.ValidationError.name_to_long, stageOn(hard, daysFromNow(1), "x".repeat(257)).build())
        assertNull(stageOn(hard, daysFromNow(1), "x".repeat(256)).build())
    }

    @Test
    fun reopeningATaskReopensItsStageAndGoal() {
        val goal = goal(Date(), isStartHard = false)
        val stage = dm.createMilestone(goal, "S", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val task = dm.createTask(stage, "T", 5, "", false, Date())
        // Completes bottom-up (task, then stage, then goal) so that all three are done before the
        // reopening below.
        dm.toggleTaskCompletion(task)
        dm.toggleMilestoneCompletion(stage)
        dm.toggleProjectCompletion(goal)

        // A second toggle of the task alone; the three asserts show that the reopening reaches the
        // stage and the goal.
        dm.toggleTaskCompletion(task)
        assertFalse(dm.getTask(task)!!.complete)
        assertFalse(dm.getMilestone(stage)!!.complete)
        assertFalse(dm.getProject(goal)!!.complete)
    }

    @Test
    fun taskCopyGoesRightBelowItsSourceAlsoWithNoGapLeft() {
        val goal = goal(Date(), isStartHard = false)
        val stage = dm.createMilestone(goal, "S", Date(), "#4CAF50", false, 1, Date(), false, "", false, false)
        val first = dm.createTask(stage, "A", 5, "", false, Date())
        dm.createTask(stage, "B", 5, "", false, Date())
        dm.createTask(stage, "C", 5, "", false, Date())
        // dragging the last task under the first, again and again, halves the gap below the first
        fun gap() = dm.getTasks(stage).let { it[1].sortIndex - it[0].sortIndex }
        // Each move places the last task right after the first. The guard stops once the gap is 1,
        // and 40 rounds leave room for many halvings.
        repeat(40) { if (gap() > 1) dm.moveTask(MovedData(dm.getTasks(stage).last().id, stage, first, MovedItemType.TASK)) }
        // A gap of 1 leaves no integer sort index between the first task and the one below it.
        assertEquals(1, gap())

        dm.duplicateTask(first, "Copy of")
        // The source keeps the top place and its copy takes the second, even with no free index
        // between them.
        assertEquals("A", dm.getTasks(stage)[0].name)
        assertEquals("Copy of A", dm.getTasks(stage)[1].name)
    }
}
