package com.telletor.wingoplan.data.prefs

/**
 * Four animation states a project view can be in.
 */
enum class ProjectAnimationType {
    NO_ANIMATION,
    RUN_MAN,
    COMPLETE,
    HIDDEN
}
