/*
 * Carries a timeline point's progress value together with the point type used to draw it.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.prefs.VerticalTimelineType

data class TrackVisualInfo(val progress: Float, val pointType: VerticalTimelineType)
