/*
 * Replaces a LinearLayout's background with a solid-color shape outlined by a stroke of the given
 * pixel width.
 */
package com.telletor.wingoplan.extensions

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout

fun LinearLayout.addBorderedBackground(width: Int, borderColor: Int, backgroundColor: Int) {
    val shape = GradientDrawable()
    shape.setColor(backgroundColor)
    shape.setStroke(width, borderColor)
    background = shape
}
