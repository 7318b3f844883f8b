/*
 * Draws one vertical piece of a timeline. A solid line in projectColor runs from the top down to
 * the progress point, with a dotted track below it and an optional marker at the bottom. show
 * stores the type, progress and colours and requests a redraw. onDraw then uses the type to choose
 * startY, where the track ends, and finishY, which progress is scaled against. It draws the
 * marker, then the dots from the progress point down to startY, then the solid line.
 */
package com.telletor.wingoplan.ui.vendors

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.prefs.VerticalTimelineType

import kotlin.math.min
import kotlin.math.roundToInt

class VierticalTimeline(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Until show is called, no marker is drawn and a progress of 0 leaves only dots.
     */
    private var type = VerticalTimelineType.NO_POINT
    private var progress = 0f
    private var color = 0
    private var projectColor = 0
    private var isDated: Boolean = true

    private val milestoneFlagGreen = BitmapFactory.decodeResource(context.resources, R.drawable.ic_milestone_flag_green)
    private val dotPathColor = -4734775
    private val fillPathColor = -9791178
    private val fillPathColorNotDated = -11048980

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val density = context.resources.displayMetrics.density

        var startY = 0f
        var finishY = 0f

        var centerX = (width / 2).toFloat()

        when (type) {
            VerticalTimelineType.NO_POINT -> {
                // With no marker, the track runs the full height of the canvas.
                startY = canvas.height.toFloat()
                finishY = canvas.height.toFloat()
            }
            VerticalTimelineType.SIMPLE_POINT -> {
                // The bottom 14dp is reserved for a 6dp-radius ring centred 7dp above the bottom
                // edge.
                startY = canvas.height.toFloat() - 14f * density
                finishY = canvas.height.toFloat() - 7f * density

                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.color = color
                paint.strokeWidth = 2 * density

                canvas.drawCircle(
                    centerX,
                    startY + 7f * density,
                    6f * density,
                    paint
                )
            }
            VerticalTimelineType.COMPLETED_POINT -> {
                // The flag is drawn at its native bitmap size, aligned to the bottom and tinted
                // with color.
                startY = canvas.height.toFloat() - milestoneFlagGreen.height
                finishY = canvas.height.toFloat() - 7f * density

                val flagRect = RectF(
                    centerX - milestoneFlagGreen.width / 2,
                    startY,
                    centerX - milestoneFlagGreen.width / 2 + milestoneFlagGreen.width,
                    startY + milestoneFlagGreen.height,
                )
                val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.colorFilter = colorFilter

                canvas.drawBitmap(milestoneFlagGreen, null, flagRect, paint)
            }
            else -> {
                // Any other type leaves startY at zero, so neither dots nor a line are drawn.
                startY = 0f
                finishY = 0f
            }
        }

        // Progress scales finishY rather than startY, so at full progress the position can fall
        // below startY; the min call further down clips the line. For example, at height 100,
        // density 2 and SIMPLE_POINT, startY is 72 and finishY is 86, so progress 0.5 gives 43.
        val progressPos = finishY * progress

        val dotWidth = 6f * density

        val pathWidth = (startY - progressPos)

        // Continuing the example, (72 - 43) / 12 rounds to 2 dots, extraMargin is -2.5, and the
        // step is 14.5 px.
        val quantity = (pathWidth / dotWidth).roundToInt()
        if (quantity > 0) {
            var extraMargin = (quantity * dotWidth - pathWidth) / quantity

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            paint.style = Paint.Style.FILL
            paint.color = dotPathColor

            var finishGrayY = progressPos

            for (i in 1..quantity) {
                canvas.drawCircle(
                    centerX,
                    finishGrayY + 2f * density,
                    1.5f * density,
                    paint
                )

                finishGrayY += dotWidth - extraMargin
            }
        }

        // The line ends 3dp short of the dots or the marker, except for a full NO_POINT piece,
        // where it reaches the bottom.
        var extraMarginPos = if (type == VerticalTimelineType.NO_POINT && progress >= 1.0f) 0f else 3f * density

        // In the example the line runs from 0 to 37; when this value is zero or less, nothing is
        // drawn.
        val progressRealY = min(progressPos, startY) - extraMarginPos

        if (progressRealY > 0f) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            paint.color = projectColor
            paint.strokeWidth = 3f * density

            paint.strokeCap = Paint.Cap.ROUND

            canvas.drawLine(
                centerX,
                0f,
                centerX,
                progressRealY,
                paint
            )
        }
    }

    fun show(type: VerticalTimelineType, progress: Float, color: Int, projectColor: Int, isDated: Boolean) {
        this.type = type
        this.progress = progress
        this.color = color
        this.projectColor = projectColor
        this.isDated = isDated

        invalidate()
    }
}
