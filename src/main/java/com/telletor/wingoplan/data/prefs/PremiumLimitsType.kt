package com.telletor.wingoplan.data.prefs

/**
 * Names which item kind a premium limit applies to.
 */
enum class PremiumLimitsType {
    PROJECT,
    MILESTONE,
    TASK
}
