/*
 * Resolves a theme attribute to its resource id, then loads that color; the attribute must point
 * to a color resource.
 */
package com.telletor.wingoplan.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.resolveAttributedColor(@AttrRes color: Int): Int {
    val typedValue = TypedValue()
    this.theme?.resolveAttribute(color, typedValue, true)
    return getColor(typedValue.resourceId)
}
