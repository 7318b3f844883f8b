package com.telletor.wingoplan.data.prefs

/**
 * The three kinds of item that can be moved: project, stage, task.
 */
enum class MovedItemType {
    PROJECT,
    STAGE,
    TASK
}
