/*
 * Callback through which the popup returns the tapped palette color as a color int.
 */
package com.telletor.wingoplan.ui.color_selector

interface ColorSelectorListener {
    fun onSelectColor(color: Int)
}
