package com.telletor.wingoplan.data.prefs

/**
 * Row kinds in a milestone list: start, stage, task, finish.
 */
enum class MilestoneListItemType {
    START,
    STAGE,
    TASK,
    FINISH
}
