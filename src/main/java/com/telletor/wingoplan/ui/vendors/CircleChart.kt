/*
 * Draws a ring chart: a full track circle in the theme surface color, overlaid with an arc for
 * progress between 0 and 1. Callers set value and isDated, then call showDiagram. It clamps value,
 * picks the arc color, and either sets progress at once or animates it, invalidating so onDraw
 * repaints.
 */
package com.telletor.wingoplan.ui.vendors

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.telletor.wingoplan.R

import kotlin.math.max
import kotlin.math.min

class CircleChart (context: Context, attrs: AttributeSet): View(context, attrs) {
    private var progress = 0f
    private val bgColor: Int
    private val s1Color: Int = -0xbe6cdf
    private val s2Color: Int = -0x6ab3
    private val s3Color: Int = -0x3dee2
    private val s4Color: Int = -0xa89814
    private var chartColor: Int
    var isDated: Boolean = true

    init {
        val typedValue = TypedValue()
        // Track color, which is also the arc color until showDiagram first runs.
        context.theme.resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true)
        bgColor = context.getColor(typedValue.resourceId)
        chartColor = bgColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val density = context.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 6f * density
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = bgColor

        // Half the stroke width, so the centered stroke of the inset oval stays inside the view
        // bounds.
        val padding = 3f * density

        canvas.drawArc(
            padding,
            padding,
            canvas.width - padding,
            canvas.height - padding,
            0f,
            360f,
            false,
            paint
        )

        if (progress > 0) {
            paint.color = chartColor

            // Starts just left of the top and sweeps counterclockwise; progress 0.25 gives a sweep
            // of -90 degrees.
            canvas.drawArc(
                padding,
                padding,
                canvas.width - padding,
                canvas.height - padding,
                -92f,
                -(360 * progress),
                false,
                paint
            )
        }
    }

    var value: Float = 0f
    fun showDiagram(animated: Boolean) {
        // Clamps to 0..1, so 1.4 draws a full ring and -0.2 draws none.
        value = min(max(0f, value), 1f)

        // Comparisons are strict: 0.6 picks s1Color, 0.3 picks s2Color, and exactly 0.25 picks
        // s3Color.
        var color = if (value > 0.5) s1Color
        else if (value > 0.25) s2Color
        else s3Color

        if (!isDated) color = s4Color

        chartColor = color

        when {
            animated -> {
                // Always animates from 0 rather than from the current progress, over one second.
                val animator = ValueAnimator.ofFloat(0F, value)

                animator.addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }

                animator.interpolator = LinearOutSlowInInterpolator()
                animator.duration = 1000L
                animator.start()
            }

            else -> {
                progress = value
                invalidate()
            }
        }
    }
}
