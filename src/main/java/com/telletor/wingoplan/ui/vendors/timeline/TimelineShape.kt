/*
 * Describes one timeline symbol: its kind, its colour strings for Color.parseColor, and its
 * positions as fractions of the drawing width.
 */
package com.telletor.wingoplan.ui.vendors.timeline

data class TimelineShape(
    val color: String,
    val secondColor: String,
    val type: SymbolType,
    val start: Float,
    val middle: Float,
    val end: Float,
    val capStart: Boolean,
    val capEnd: Boolean,
    val tier: Int,
) {

    enum class SymbolType {
        flag,
        circle,
        line,
        dotline,
        mixline
    }

}
