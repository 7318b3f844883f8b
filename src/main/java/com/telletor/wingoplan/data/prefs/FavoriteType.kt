/*
 * Tells whether a favorite entry is a milestone or a task.
 */
package com.telletor.wingoplan.data.prefs

enum class FavoriteType {
    MILESTONE,
    TASK
}
