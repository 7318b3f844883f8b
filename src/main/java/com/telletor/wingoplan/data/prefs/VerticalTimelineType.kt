/*
 * Three vertical timeline variants; if persisted by ordinal, order matters.
 */
package com.telletor.wingoplan.data.prefs

enum class VerticalTimelineType {
    NO_POINT,
    SIMPLE_POINT,
    COMPLETED_POINT,
}
