/*
 * A popup offers a fixed palette of sixteen colors as rounded buttons, reports the tapped color to
 * the listener and then dismisses itself. Each call to show inflates fresh content, adds one
 * button per palette entry, sizes the window to the screen width less one button, and places it
 * relative to an anchor view, either below it or lifted above by its own measured height.
 * randomColor draws from the same palette, so a random color is always one the buttons also offer.
 */
package com.telletor.wingoplan.ui.color_selector

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.util.TypedValue
import android.view.View
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.google.android.flexbox.FlexboxLayout
import com.telletor.wingoplan.R
import java.util.Random

class ColorSelector(
    val context: Activity,
    val listener: ColorSelectorListener,
) : PopupWindow() {

    companion object {
        private val COLORS = listOf(
            Color.parseColor("#e55fa6"),
            Color.parseColor("#ec8b00"),
            Color.parseColor("#e8ba02"),
            Color.parseColor("#5ac533"),
            Color.parseColor("#179de1"),
            Color.parseColor("#b868cb"),
            Color.parseColor("#000000"),
            Color.parseColor("#221faa"),
            Color.parseColor("#6a9936"),
            Color.parseColor("#ff3e10"),
            Color.parseColor("#b4191e"),
            Color.parseColor("#74c9cf"),
            Color.parseColor("#9b1ef4"),
            Color.parseColor("#5e24f5"),
            Color.parseColor("#c429f1"),
            Color.parseColor("#f8d849"),
        )

        /**
         * Builds a new Random on each call and picks an index in 0 until the palette size, so
         * every entry is equally likely.
         */
        fun randomColor(): Int {
            val n = Random().nextInt(COLORS.size)
            return COLORS[n]
        }
    }

    fun show(anchorView: View, onTop: Boolean = false) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.color_selector, null)
        contentView = layout

        val density = context.resources.displayMetrics.density
        // 40dp converted to pixels; at density 2.0 this gives 80 px.
        val buttonSize = (40 * density).toInt()

        // This single params object is shared by every button, so all buttons get the same size
        // and the same 8dp margins.
        val layoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize)
        val margin = (8 * density).toInt()
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin

        val colorButtonsLayout = layout.findViewById<FlexboxLayout>(R.id.layoutColorButtons)

        val self = this
        for (i in COLORS.indices) {
            val colorDrawable = PaintDrawable(COLORS[i])
            colorDrawable.setCornerRadius(20 * density)

            val btn = Button(context)
            // The tag stores the palette index, and the click handler reads it back to look up the
            // color.
            btn.tag = i
            btn.layoutParams = layoutParams
            btn.background = colorDrawable
            btn.setOnClickListener { v ->
                val num = btn.tag as Int
                self.listener.onSelectColor(COLORS[num])
                // The listener is notified before the popup closes.
                self.dismiss()
            }

            colorButtonsLayout.addView(btn)
        }

        val display = context.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val xy = IntArray(2)
        anchorView.getLocationOnScreen(xy)
        val x = xy[0]
        val y = xy[1]
        // Example: a 1080 px wide screen with 80 px buttons gives a 1000 px wide popup.
        val width = size.x - buttonSize
        // showAsDropDown offsets from the anchor's left edge, so this pulls the popup back to
        // about 20dp from the screen's left edge; anchor x 300 at density 2 gives -260, placing it
        // at screen x 40.
        val xOff = (x - (20 * density).toInt()) * -1

        elevation = 6 * density

        val typedValue = TypedValue()
        val theme = context.theme
        theme?.resolveAttribute(R.attr.colorSurface, typedValue, true)
        // Uses the resource id resolved from colorSurface, so the theme attribute must point at a
        // color resource.
        val color = context.getColor(typedValue.resourceId)
        setBackgroundDrawable(ColorDrawable(color))

        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.width = width
        this.isOutsideTouchable = true
        this.isFocusable = true

        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measures the content unconstrained before showing, so its natural height is known for
        // the above-anchor offset.
        contentView.measure(spec, spec)
        var yOff = contentView.measuredHeight

        if (upsideCheck(onTop)) {
            // Example: a measured height of 300 px at density 2 gives yOff -332, lifting the popup
            // upward by its height plus 16dp.
            yOff += (16 * density).toInt()
            yOff = -yOff
            showAsDropDown(anchorView, xOff, yOff)
        } else {
            yOff = 0
            showAsDropDown(anchorView, xOff, yOff)
        }
    }

    private fun upsideCheck(onTop: Boolean): Boolean = onTop

}
