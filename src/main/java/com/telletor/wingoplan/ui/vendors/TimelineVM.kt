/*
 * Builds a timeline model for a project. The model puts the project and its milestones on a
 * normalized 0..1 axis and turns them into drawable shapes. fromProject fixes the date range
 * (calculateRange), places dated stages by their dates (precalculate), and spreads undated stages
 * evenly between them (calculate). It then fills five parallel milestone lists and totalProgress.
 * createTimelineProject packages the dates and flags together with the shapes that
 * createTimelineData builds from those lists. The demo factories fill the same lists by hand, so
 * they must always keep the five lists the same length.
 */
package com.telletor.wingoplan.ui.vendors

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.ui.vendors.timeline.TimelineProject
import com.telletor.wingoplan.ui.vendors.timeline.TimelineShape
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class TimelineVM {

    /**
     * Working record for one stage while positions are computed. index 0 marks a stage with a hard
     * date. index n > 0 marks the n-th undated stage after the previous dated one, or after the
     * start. lineStart is the position where that run begins, dl is the spacing for the run, and
     * end is the final position, which calculate fills in for undated stages.
     */
    private data class StageVM(
        val index: Int,
        var dl: Float,
        val lineStart: Float,
        val isComplete: Boolean,
        val progress: Float,
        val color: String,
        val tasksCount: Int,
        var end: Float,
        var isEndHard: Boolean
    )

    /**
     * Position fields are fractions of the startDate..finishDate span, where 0 is the start and 1
     * is the finish.
     */
    var projectName = ""
    var startDate = Date()
    var finishDate = Date()
    var isEndHard = false
    var isCompleted = false
    var isStaged = true
    var isDated = true
    var totalProgress = 0.0f
    /**
     * Upper limit for todayProgress when the project end is not hard. fromProject sets it from the
     * last dated stage, and it stays 1 otherwise.
     */
    var lastMilestoneWithDateDuration = 1.0f
    var projectColor = "#6A9936"

    /** Значения цели */
    var goalStart = 0.0f
    var goalEnd = 0.0f
    var goalCurrent = 0.0f

    /** массив позиций начала этапов */
    var milestoneStartPos = listOf<Float>()

    /** массив позиций окончания этапов */
    var milestoneFinishPos = listOf<Float>()

    /** массив количества отмеченных задач в пропорции от всех задач */
    var milestoneProgress = listOf<Float>()

    /** массив признаков завершения этапа */
    var milestoneIsComplete = listOf<Boolean>()

    /** массив цветов соответствующих этапов */
    var milestoneColors = listOf<String>()

    /**
     * Returns the elapsed share of the date range, limited to 0..1. Example: a start 10 days ago
     * and a finish 15 days ahead give 10/25 = 0.4. A start in the future gives 0.
     */
    fun todayProgress(): Float {
        if (isEndHard) {
            val range =
                (finishDate.time - startDate.time).toFloat()

            // "текущая" дата внутри временного диапазона проекта
            var todayPosition = (Calendar.getInstance().time.time - startDate.time).toFloat()

            todayPosition = max(todayPosition, 0f)

            return min(todayPosition / range, 1f)
        } else {
            // For a soft end, the value is also capped by lastMilestoneWithDateDuration, so
            // today's marker cannot pass the last dated stage.
            val range = (finishDate.time - startDate.time).toFloat()

            var todayPosition = (Calendar.getInstance().time.time - startDate.time).toFloat()

            todayPosition = max(todayPosition, 0f)
            var result = min(todayPosition / range, 1f)
            result = min(result, lastMilestoneWithDateDuration)
            // A soft-ended timeline never reports exactly 1, so it stays visually short of the
            // end.
            if (result == 1.0f) {
                result -= 0.0001f
            }
            return result
        }
    }

    // если завершен, то в зоне успеха
    // если не завершен, то проверка -  "текущая" дата внутри временного диапазона проекта и
    // сравнение прогресса- доля задач в проекте которые уже завершены
    fun chechIfSuccess(): Boolean {
        if (this.isCompleted) {
            return true // всегда в зоне успеха
        }

        // toSeconds truncates toward zero, so a start less than one second in the future yields 0
        // and does not count as upcoming.
        val projectStartSeconds = TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance().time.time - this.startDate.time
        )
        val isTimeLeft = projectStartSeconds < 0 // проект "начинается" когда-то в будущем

        // TODO: переработать для этапов
        val isLessThenPlannedProgress = (this.todayProgress() < this.totalProgress)

        // Success means the project has not started yet, or that work done (totalProgress) is
        // ahead of elapsed time. Example: todayProgress 0.4 with totalProgress 0.5 gives true.
        return isTimeLeft || isLessThenPlannedProgress
    }

    /**
     * Hands the current field values to TimelineProject. The fields must be fully set first,
     * because the shapes are built from them during this call.
     */
    fun createTimelineProject(): TimelineProject {

        val result = TimelineProject(
            this.startDate,
            this.finishDate,
            isCompleted,
            lastMilestoneWithDateDuration,
            totalProgress,
            isEndHard,
            isDated,
            createTimelineData()
        )
        return result

    }

    // FIXME: где отображается цель, если не записан goalEnd ?
    private fun createTimelineData(): List<TimelineShape> {
        // Builds shapes from the parallel milestone lists, indexing each list by position in
        // milestoneStartPos. All five lists must therefore have at least that many entries.
        val result = mutableListOf<TimelineShape>()

        // A staged project with no stages gets one grey dotted placeholder across the whole 0..1
        // axis. A non-staged project with no stages falls through and yields an empty list.
        if (isStaged && milestoneFinishPos.isEmpty()) {
            val stageShape = TimelineShape(
                "#B7C0C9", "#B7C0C9", TimelineShape.SymbolType.dotline,
                0f, 1f, 1f,
                capStart = false,
                capEnd = false,
                tier = 0
            )

            result.add(stageShape)
            return result.toList()
        }

        for (x in milestoneStartPos.indices) {
            // Staged projects also get a marker at each stage end: a flag if the stage is
            // complete, otherwise a circle.
            if (isStaged) {
                val stageShape = TimelineShape(
                    milestoneColors[x], milestoneColors[x],
                    if (milestoneIsComplete[x]) TimelineShape.SymbolType.flag else TimelineShape.SymbolType.circle,
                    milestoneStartPos[x], milestoneFinishPos[x], milestoneFinishPos[x],
                    capStart = false,
                    capEnd = false,
                    tier = 0
                )

                result.add(stageShape)
            }

            // capStart is set for every stage except the first.
            if (milestoneIsComplete[x]) {
                val completedStageShape = TimelineShape(
                    projectColor, projectColor,
                    TimelineShape.SymbolType.line,
                    milestoneStartPos[x], milestoneFinishPos[x], milestoneFinishPos[x],
                    capStart = x != 0, capEnd = isStaged,
                    tier = 0
                )

                result.add(completedStageShape)
            } else {
                // The filled part of an incomplete stage ends in proportion to its progress.
                // Example: a stage from 0.3 to 0.7 at progress 0.8 fills to 0.3 + 0.4 * 0.8 =
                // 0.62, and the rest up to 0.7 is grey.
                val stageShapeEnd =
                    milestoneStartPos[x] + (milestoneFinishPos[x] - milestoneStartPos[x]) * milestoneProgress[x]
                if (stageShapeEnd > milestoneStartPos[x]) {
                    val currentStageShape = TimelineShape(
                        projectColor, "#B7C0C9", TimelineShape.SymbolType.mixline,
                        milestoneStartPos[x], stageShapeEnd, milestoneFinishPos[x],
                        capStart = x != 0, capEnd = isStaged,
                        tier = 0
                    )
                    result.add(currentStageShape)
                } else {
                    // With no progress, the whole stage is drawn as a grey dotted line.
                    val currentStageShape = TimelineShape(
                        "#B7C0C9", "#B7C0C9", TimelineShape.SymbolType.dotline,
                        milestoneStartPos[x], milestoneFinishPos[x], milestoneFinishPos[x],
                        capStart = x != 0, capEnd = isStaged,
                        tier = 0
                    )
                    result.add(currentStageShape)
                }
            }
        }

        return result.toList()
    }

    companion object {

        /**
         * Builds the model from stored data. The date range comes first, because precalculate and
         * calculate turn stage dates into fractions of that range.
         */
        fun fromProject(project: ProjectLocal, stages: List<MilestoneLocal>, isPremium: Boolean): TimelineVM {
            val vm = TimelineVM()
            val (startDate, endDate) = calculateRange(project, stages)

            vm.projectName = project.name
            vm.projectColor = project.color

            vm.isEndHard = project.isEndHard
            vm.startDate = startDate
            vm.finishDate = endDate
            vm.isCompleted = project.complete
            vm.isStaged = project.isStaged
            vm.isDated = calculateIsDated(project, stages)

            if (isPremium) {
                vm.goalStart = project.goalStart
                vm.goalEnd = project.goalEnd
                vm.goalCurrent = project.goalCurrent
            } else {
                vm.goalStart = 0.0f // do not draw
                vm.goalEnd = 0.0f // do not draw
                vm.goalCurrent = 0.0f // do not draw
            }

            // Each stage starts where the previous one ended, so start positions come from the
            // previous end and not from lineStart.
            var stageStartPosition = 0.0f
            var done = false
            val stagesList = precalculate(project, Pair(startDate, endDate), stages)
            val calculatedPositionList = calculate(stagesList, Pair(startDate, endDate))
            for (stage in calculatedPositionList) {
                vm.milestoneStartPos = vm.milestoneStartPos.plus(stageStartPosition)
                vm.milestoneFinishPos = vm.milestoneFinishPos.plus(stage.end)
                vm.milestoneProgress = vm.milestoneProgress.plus(stage.progress)
                vm.milestoneIsComplete = vm.milestoneIsComplete.plus(stage.isComplete)
                vm.milestoneColors = vm.milestoneColors.plus(stage.color)
                // totalProgress adds the full length of each complete stage up to the first
                // incomplete one, then adds that stage's partial length and stops. Example: ends
                // 0.3, 0.7, 1 with the first stage complete and the second at 0.5 give 0.3 + 0.4 *
                // 0.5 = 0.5.
                if (!done) {
                    val dLength = stage.end - stageStartPosition
                    if (stage.isComplete) {
                        vm.totalProgress += dLength
                    } else {
                        vm.totalProgress += dLength * stage.progress
                        done = true
                    }
                }
                stageStartPosition = stage.end
            }
            // If every stage is complete, or there are no stages, progress is full.
            if (!done) {
                vm.totalProgress = 1.0f
            }
            // A single stage with no tasks in a non-staged project counts as fully done.
            if (calculatedPositionList.size == 1 && !project.isStaged && calculatedPositionList[0].tasksCount == 0) {
                vm.totalProgress = 1.0f // one stage widget
            }

            // The last stage with a hard date sets the todayProgress cap. If that stage is
            // unfinished, the cap is moved 0.005 past its end.
            val lastStagePreviusDate = calculatedPositionList.findLast { it.isEndHard }
            if (lastStagePreviusDate != null) {
                if (lastStagePreviusDate.isComplete) {
                    vm.lastMilestoneWithDateDuration = lastStagePreviusDate.end
                } else {
                    vm.lastMilestoneWithDateDuration = (lastStagePreviusDate.end + 0.005).toFloat()
                }
            }

            return vm
        }

        /**
         * A timeline counts as dated if the project end is hard or at least one stage has a hard
         * date.
         */
        private fun calculateIsDated(project: ProjectLocal, stages: List<MilestoneLocal>): Boolean {
            if (project.isEndHard) return true
            val previusDate = stages.firstOrNull { it.isEndHard }
            return previusDate != null
        }

        /**
         * The range is computed from stages sorted by sortIndex. The end comes from
         * calculateEndDate, or is start plus 7 days when no stage is dated. A hard project end
         * overrides it. A zero-length range is widened by one day, so the position maths never
         * divides by zero.
         */
        private fun calculateRange(project: ProjectLocal, stages: List<MilestoneLocal>): Pair<Date, Date> {
            val sortedStages = stages.sortedBy { it.sortIndex }
            val startDate = calculateStartDate(project.startDate, sortedStages, project.endDate)
            val endDate = calculateEndDate(startDate, sortedStages) ?: addDays(startDate, 7)
            val fixedEndDate = if (project.isEndHard) project.endDate else endDate
            val normalizedEndDate = if (fixedEndDate == startDate) addDays(fixedEndDate, 1) else fixedEndDate
            return Pair(startDate, normalizedEndDate)
        }

        /**
         * With no dated stage, a start on or after the project end is moved to one day before the
         * end. With a dated stage, a start later than the first dated stage is moved to 7 days
         * before that stage's date.
         */
        private fun calculateStartDate(startDate: Date, stages: List<MilestoneLocal>, endDate: Date): Date {
            val previusDate = stages.firstOrNull { it.isEndHard }?.date
            if (previusDate == null) {
                if (startDate >= endDate) {
                    return addDays(endDate, -1)
                }
                return startDate
            }
            if (startDate > previusDate) {
                return addDays(previusDate, -7)
            }
            return startDate
        }

        /**
         * Returns null when no stage is dated. If the last stage is dated, its date is the end.
         */
        private fun calculateEndDate(startDate: Date, stages: List<MilestoneLocal>): Date? {
            val previusDates = stages.filter { it.isEndHard }
            if (previusDates.isEmpty()) return null

            val lastStage = stages.lastOrNull()
            if (lastStage == null || lastStage.isEndHard) {
                return stages.lastOrNull()?.date
            }

            // Otherwise the end lies past the last dated stage by the average whole days per dated
            // stage. Example: the last dated stage 30 days after start with 3 dated stages gives a
            // step of 10, so the end is that date plus 10 days. A step of 0 or less becomes 7.
            val lastMilestoneWithDate = previusDates.last()
            val milestonesRange = lastMilestoneWithDate.date.time - startDate.time
            val step = TimeUnit.MILLISECONDS.toDays(milestonesRange) / previusDates.size

            val days =
                if (step <= 0) 7
                else step

            return addDays(lastMilestoneWithDate.date, days.toInt())
        }

        /**
         * Adds calendar days in the default time zone and keeps the time of day.
         */
        private fun addDays(date: Date, count: Int): Date {
            var cal = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.DATE, count) //minus number would decrement the days
            return cal.time
        }

        private fun precalculate(
            project: ProjectLocal,
            range: Pair<Date, Date>,
            stages: List<MilestoneLocal>
        ): List<StageVM> {
            var index = 0
            val result = ArrayList<StageVM>()
            // A range of zero or less is replaced by 1 second, so the divisions below stay finite.
            var rangeSeconds = TimeUnit.MILLISECONDS.toSeconds(range.second.time - range.first.time).toFloat()
            if (rangeSeconds <= 0f) {
                rangeSeconds = 1f
            }
            var stageStartPosition = 0f
            for (stage in stages) {
                // The data manager is queried once per stage. The completeness value is multiplied
                // by 0.01 to give a fraction, and the task count is kept for the one-stage check
                // in fromProject.
                val progress = AppInstance.dataManager.completenesPercent(stage) * 0.01
                val isDone = AppInstance.dataManager.checkIfCompleted(stage)
                val tasks = AppInstance.dataManager.getTasks(stage.id)

                if (stage.isEndHard) {
                    // A dated stage's end is its date as a fraction of the range. Its dl is the
                    // spacing for the undated stages just before it. Example: the previous dated
                    // end at 0.2, two undated stages, then this stage at 0.8 gives dl = 0.6 / 3 =
                    // 0.2.
                    val end = TimeUnit.MILLISECONDS.toSeconds(stage.date.time - range.first.time).toFloat() / rangeSeconds
                    val dLength = if (index > 0) (end - stageStartPosition) / (index + 1) else 0f
                    result.add(
                        StageVM(
                            0,
                            dLength,
                            end,
                            isDone,
                            progress.toFloat(),
                            stage.color,
                            tasks.count(),
                            end,
                            true
                        )
                    )
                    stageStartPosition = end
                    index = 0
                } else {
                    // An undated stage only records its place in the run and the run's start. Its
                    // end stays 0 until calculate sets it.
                    index += 1
                    result.add(StageVM(index, 0f, stageStartPosition, isDone, progress.toFloat(), stage.color, tasks.count(), 0f, false))
                }
            }
            return result
        }

        private fun calculate(data: List<StageVM>, range: Pair<Date, Date>): List<StageVM> {
            // Walks the stages from last to first, so each dated stage passes its dl to the
            // undated stages before it. reversed() makes a new list of the same StageVM objects,
            // so the updates change the caller's items.
            val result = data.reversed()
            val dateRangeSeconds = TimeUnit.MILLISECONDS.toSeconds(range.second.time - range.first.time)
            var dl = dateRangeSeconds.toFloat()
            val lastEndHard = result.firstOrNull { it.index == 0 }?.end ?: 0f
            val firstEndHard = result.firstOrNull()?.index ?: 0
            // Trailing undated stages after the last dated one share the space up to 1. Example: a
            // last dated end of 0.8 followed by 2 undated stages gives dl 0.1, so those stages end
            // at 0.9 and 1.0. With no dated stage at all, lastEndHard is 0, so 3 stages end at
            // 1/3, 2/3 and 1.
            if (firstEndHard > 0) {
                dl = (1.0f - lastEndHard) / firstEndHard
            }

            result.forEach {
                if (it.index == 0) {
                    dl = it.dl
                } else {
                    it.dl = dl
                    // Example: lineStart 0.2, index 2 and dl 0.2 give end 0.6.
                    it.end = it.lineStart + it.index * it.dl
                }
            }

            return result.reversed()
        }

        /**
         * Prints the index, dl, end and lineStart rows of the stage list to standard output.
         */
        private fun printResult(results: List<StageVM>) {
            println("=====================================================================")
            print("index: ")
            results.forEach {
                print("${it.index} | ")
            }
            println()
            print("dL : ")
            results.forEach {
                print("${it.dl} | ")
            }
            println()
            print("end : ")
            results.forEach {
                print("${it.end} | ")
            }
            println()
            print("lnSt : ")
            results.forEach {
                print("${it.lineStart} | ")
            }
            println()
            println("=====================================================================")
        }

        /** добавляет к текущей дате количество дней, указанное в параметре */
        private fun addDays(days: Int): Date {
            // Uses the current moment, including the time of day, so demo ranges are anchored at
            // the time of the call.
            val now = Date()

            var cal = Calendar.getInstance()
            cal.time = now
            cal.add(Calendar.DATE, days) //minus number would decrement the days

            return cal.time
        }

        /**
         * Fixed goal demo with stages at 0–0.3, 0.3–0.7, 0.7–0.85 and 0.85–1, of which only the
         * first is complete. The goal is 270 of 500. Each block of five lines appends one entry to
         * every milestone list, which keeps the lists aligned.
         */
        fun createGoalDemo(): TimelineVM {
            val result = TimelineVM()
            result.projectColor = "#6A9936"

            result.isEndHard = true
            result.startDate = addDays(-10)
            result.finishDate = addDays(15)
            result.isCompleted = false
            result.isStaged = true
            result.isDated = true
            result.goalStart = 0f
            result.goalEnd = 500.0f
            result.goalCurrent = 270f
            result.totalProgress = 0.5f

            // FIXME: Rewrite
            result.milestoneStartPos = result.milestoneStartPos.plus(0f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(0.3f)
            result.milestoneProgress = result.milestoneProgress.plus(1f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(true)
            result.milestoneColors = result.milestoneColors.plus("#ec8b00")

            result.milestoneStartPos = result.milestoneStartPos.plus(0.3f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(0.7f)
            result.milestoneProgress = result.milestoneProgress.plus(0.8f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#9b1ef4")

            result.milestoneStartPos = result.milestoneStartPos.plus(0.7f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(0.85f)
            result.milestoneProgress = result.milestoneProgress.plus(0f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#179de1")

            result.milestoneStartPos = result.milestoneStartPos.plus(0.85f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(1f)
            result.milestoneProgress = result.milestoneProgress.plus(0f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#5ac533")

            return result
        }

        /** В режиме демонстрации.
         *
         * для окна выбора дат проекта в визарде*/
        fun createWizardDatesDemo(): TimelineVM {
            // Dates demo: a 30-day range with today at its midpoint and one stage spanning 0..1 at
            // progress 0.6.
            val result = TimelineVM()
            result.projectColor = "#6A9936"

            result.isEndHard = true
            result.startDate = addDays(-15)
            result.finishDate = addDays(15)
            result.isCompleted = false
            result.isStaged = true
            result.isDated = true

            // FIXME: Rewrite
            result.totalProgress = 0.6f


            // This later assignment overrides the earlier true value. createTimelineData therefore
            // draws no stage markers, only one two-colour line filled to 0.6.
            result.isStaged = false
            result.goalStart = 0f
            result.goalEnd = 0.0f
            result.goalCurrent = 0f

            result.milestoneStartPos = result.milestoneStartPos.plus(0f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(1f)
            result.milestoneProgress = result.milestoneProgress.plus(0.6f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#ec8b00")
            return result
        }

        /** В режиме демонстрации. */
        fun createWizardStagesNotStagedDemo(): TimelineVM {
            // Same single-stage layout as the dates demo, over a 25-day range with today at 10/25
            // = 0.4.
            val result = TimelineVM()
            result.projectColor = "#6A9936"

            //TODO: align demo
            result.isEndHard = true
            result.startDate = addDays(-10)
            result.finishDate = addDays(15)
            result.isCompleted = false
            result.isStaged = true
            result.isDated = true
            result.goalStart = 0f
            result.goalEnd = 0.0f
            result.goalCurrent = 0f

            // FIXME: Rewrite
            result.totalProgress = 0.6f


            // This later assignment overrides the earlier true value, so the line is drawn without
            // stage markers.
            result.isStaged = false

            result.milestoneStartPos = result.milestoneStartPos.plus(0f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(1f)
            result.milestoneProgress = result.milestoneProgress.plus(0.6f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#ec8b00")

            return result
        }

        /** В режиме демонстрации. */
        fun createWizardStagesStagedDemo(): TimelineVM {
            //TODO: align with desing
            val result = TimelineVM()
            // Staged demo with only two stages, ending at 0.7. createTimelineData draws shapes
            // only up to that point.
            result.projectColor = "#6A9936"

            result.isEndHard = true
            result.startDate = addDays(-10)
            result.finishDate = addDays(15)
            result.isCompleted = false
            result.isStaged = true
            result.isDated = true
            result.goalStart = 0f
            result.goalEnd = 0.0f
            result.goalCurrent = 0f
            result.totalProgress = 0.5f

            // FIXME: Rewrite
            result.milestoneStartPos = result.milestoneStartPos.plus(0f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(0.3f)
            result.milestoneProgress = result.milestoneProgress.plus(1f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(true)
            result.milestoneColors = result.milestoneColors.plus("#ec8b00")

            result.milestoneStartPos = result.milestoneStartPos.plus(0.3f)
            result.milestoneFinishPos = result.milestoneFinishPos.plus(0.7f)
            result.milestoneProgress = result.milestoneProgress.plus(0.8f)
            result.milestoneIsComplete = result.milestoneIsComplete.plus(false)
            result.milestoneColors = result.milestoneColors.plus("#9b1ef4")

            return result
        }
    }
}
