/*
 * Draws a horizontal project track between startX and finishX. The track has solid progress lines
 * and dotted remainders for each milestone, a runner marker for today's progress and a rocket
 * marker for the goal value. Setting viewModel caches today's progress and hides the runner.
 * showDiagram then sets currentProgressPosition to that cached value, either at once or through an
 * animator that redraws on each frame. onDraw recomputes the geometry from the view size before
 * every draw, because the three drawing helpers read midY, startX and finishX. The milestone lists
 * in the view model are read by a shared index, so they are expected to have matching lengths.
 */
package com.telletor.wingoplan.ui.vendors

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.telletor.wingoplan.R

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class Timeline(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Every length below is a dp value multiplied by this factor to get pixels.
     */
    private val density: Float = context.resources.displayMetrics.density
    private val bgManSize = 48f * density
    private val manWidth = 14f * density
    private val manHeight = 15f * density

    private val rocketWidth = 18f * density
    private val rocketHeight = 18f * density

    private val dotPathColor = -4734775
    private val fillPathColor = -9791178
    private val fillPathColorNotDated = -9791178

    private val trackFlagGray = BitmapFactory.decodeResource(context.resources, R.drawable.ic_track_flag_gray)
    private val trackFlagGreen = BitmapFactory.decodeResource(context.resources, R.drawable.ic_track_flag_green)
    private val milestoneFlagGreen = BitmapFactory.decodeResource(context.resources, R.drawable.ic_milestone_flag_green)
    /**
     * These backgrounds are scaled once, at construction, to a bgManSize square, so each draw only
     * places them.
     */
    private val runManBgGreen = createScaledBitmap(bgManSize.toInt(), bgManSize.toInt(), R.drawable.ic_run_man_bg_green)
    private val runManBgRed = createScaledBitmap(bgManSize.toInt(), bgManSize.toInt(), R.drawable.ic_run_man_bg_red)
    private val bgGoal = createScaledBitmap(bgManSize.toInt(), bgManSize.toInt(), R.drawable.ic_goal_bg)

    /**
     * drawCurrentPosition picks one of these eight frames by an index from 0 to 7, so the list
     * order is the order in which the runner animates.
     */
    private val runMan = listOf(
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man8),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man7),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man6),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man5),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man4),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man3),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man2),
        createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man1),
    )

    /**
     * This starts as a no-op 0-to-0 animator; showDiagram reuses the same instance and reprograms
     * it on each call.
     */
    private var valueAnimator = ValueAnimator.ofFloat(0f, 0f)

    /**
     * A negative value makes drawCurrentPosition return early, so the runner stays hidden until
     * showDiagram assigns a position.
     */
    private var currentProgressPosition = -1f
    private var isDrawPosition: Boolean = false

    /**
     * This is cached when viewModel is assigned and serves two purposes: it gates drawing of the
     * runner in onDraw and it is the target of the animation.
     */
    private var todayProgressPosition: Float = 0f

    private var _viewModel: TimelineVM = TimelineVM()
    var viewModel: TimelineVM
        get() = _viewModel
        set(value) {
            _viewModel = value
            // Resetting to -1 hides any runner left from the previous model until showDiagram is
            // called again.
            currentProgressPosition = -1f
            todayProgressPosition = value.todayProgress()
        }

    private var midY = 0f
    private var startX = 0f
    private var finishX = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // These values are recomputed on every draw so that they follow size changes; they must be
        // set before the helpers below run. For example, at width 360 and density 2, startX is 34
        // and finishX is 320, which gives a 286 px track.
        midY = 0.5f * height

        startX = 17f * density
        finishX = width - 20f * density

        // Any exception thrown while drawing milestones, such as an unparsable colour string, is
        // dropped here, so the runner and goal markers are still drawn.
        try {
            drawMilestones(canvas)
        } catch (e: Exception) {
        }

        // Today's progress must be in 0..1 here, and drawCurrentPosition separately checks the
        // animated value against the same range.
        if (todayProgressPosition >= 0 && _viewModel.isDated && todayProgressPosition <= 1.0) {
            drawCurrentPosition(canvas)
        }

        // This is drawn last, so the goal marker sits on top of the track and the runner.
        drawCurrentGoalPosition(canvas)
    }

    private fun createScaledBitmap(width: Int, height: Int, id: Int): Bitmap {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, id), width, height, true)
    }

    private fun createScaledBitmapFromXML(width: Int, height: Int, id: Int): Bitmap {
        // Rasterises a drawable, such as a vector resource, into a new ARGB bitmap of the exact
        // size requested; if the drawable is null, the bitmap stays transparent.
        val drawable = ResourcesCompat.getDrawable(context.resources,id, null)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas()
        canvas.setBitmap(bitmap)
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)

        return bitmap
    }

    private fun drawBackground(canvas: Canvas) {
        val leftMargin = 17f * density

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#E0E0E0")

        canvas.drawRect(leftMargin, 0f, width.toFloat(), height.toFloat(), paint)
    }

    /**
     * Each milestone occupies the fractions milestoneStartPos..milestoneFinishPos of the track. At
     * its finish point the method draws a tinted flag or a ring, then a solid progress line, then
     * dots up to the flag. After the loop it fills the rest of the track up to finishX.
     */
    private fun drawMilestones(canvas: Canvas) {
        var currentPosX = startX

        if (_viewModel.milestoneStartPos.size > 0) {

            val totalWidth = finishX - startX

            var isFirst = true

            // This holds the previous milestone's flag width, so each later segment starts its
            // line after that flag instead of over it.
            var prewGrow = 0f

            _viewModel.milestoneStartPos.forEachIndexed { index, milestoneStartPos ->
                val flagWinth = if (_viewModel.milestoneIsComplete[index]) 12f * density else 11f * density

                val posX = startX + milestoneStartPos * totalWidth
                val finishPosX = startX + _viewModel.milestoneFinishPos[index] * totalWidth

                val growWidth = finishPosX - posX
                val progressWidth = growWidth * _viewModel.milestoneProgress[index].toFloat()
                // For example, on a 286 px track with start 0.2, finish 0.5 and progress 0.5: posX
                // is 91.2, finishPosX is 177, the segment is 85.8 wide, and the line reaches
                // 134.1.
                val finishProgressPos = posX + max(progressWidth, prewGrow)

                // Only the first segment starts at its own start point; later segments skip the
                // previous flag's width.
                val progressStart = posX + (if (isFirst) 0f else prewGrow)
                // The line and the dots stop one flag width short of the milestone point, which
                // leaves room for the marker.
                val growFinishPos = finishPosX - flagWinth

                // A blank colour falls back to a fixed default hex value.
                val completeColor = if (_viewModel.milestoneColors[index].isBlank()) "#6a9936" else _viewModel.milestoneColors[index]
                val color = Color.parseColor(completeColor)

                val iconSize = 13f * density
                val iconHeight = (iconSize / 0.63).toFloat() // Для + иконки

                // A complete milestone gets the flag bitmap, tinted with its colour through SRC_IN
                // and raised by 4dp. An incomplete one gets a hollow ring, drawn only when
                // isStaged is true.
                if (_viewModel.milestoneIsComplete[index]) {
                    val rect = RectF(
                        finishPosX - iconSize / 2,
                        midY - iconHeight / 2 - 4f * density,
                        finishPosX - iconSize / 2 + iconSize,
                        midY - iconHeight / 2 + iconHeight - 4f * density
                    )

                    val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.colorFilter = colorFilter

                    canvas.drawBitmap(milestoneFlagGreen, null, rect, paint)
                } else {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.style = Paint.Style.STROKE
                    paint.color = color
                    paint.strokeWidth = 2f * density
                    if (_viewModel.isStaged) {
                        canvas.drawCircle(
                            finishPosX,
                            midY,
                            5f * density,
                            paint
                        )
                    }
                }

                val progressLength = finishProgressPos - progressStart

                // When progress does not reach beyond the previous flag, the length is zero or
                // negative and no line is drawn.
                if (progressLength > 0) {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.style = Paint.Style.STROKE
                    paint.color = Color.parseColor(_viewModel.projectColor)
                    paint.strokeWidth = 2 * density

                    paint.strokeCap = Paint.Cap.ROUND

                    canvas.drawLine(
                        progressStart,
                        midY,
                        min(finishProgressPos, growFinishPos),
                        midY,
                        paint
                    )
                }

                val dotWidth = 6f * density

                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                paint.color = dotPathColor

                // The dots begin where the solid line ends, with a 3dp gap when a line was drawn.
                var dotPos = min(finishProgressPos, growFinishPos) + (if (progressLength > 0f) 3f * density else 0f)

                val pathWidth = growFinishPos - dotPos

                // The count is rounded, and extraMargin spreads the rounding error over the dots.
                // For example, pathWidth 100 and dotWidth 12 give 8 dots, an extraMargin of -0.5
                // and a step of 12.5.
                val quantity = (pathWidth / dotWidth).roundToInt()

                // The upper bound limits how many dots one segment can draw.
                if (quantity > 0 && quantity < 100) {
                    val extraMargin = (quantity * dotWidth - pathWidth) / quantity

                    paint.style = Paint.Style.FILL
                    paint.color = dotPathColor

                    for (i in 1..quantity) {
                        canvas.drawCircle(
                            dotPos + 2f * density,
                            midY,
                            1 * density,
                            paint
                        )

                        dotPos += dotWidth - extraMargin
                    }
                }

                // After the loop ends, this value marks where the tail of the track begins.
                currentPosX = finishPosX + flagWinth

                prewGrow = flagWinth

                isFirst = false
            }
        }

        val dotWidth = 6f * density

        if (currentPosX < finishX) {
            // A completed project gets a solid line to finishX. Otherwise dots are drawn at a
            // fixed step without any spacing adjustment, and nothing is drawn when 100 or more
            // dots would be needed.
            if (_viewModel.isCompleted) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.color = if (_viewModel.isDated) fillPathColor else {
                    fillPathColorNotDated
                }
                paint.strokeWidth = 2f * density

                paint.strokeCap = Paint.Cap.ROUND

                canvas.drawLine(
                    currentPosX,
                    midY,
                    finishX,
                    midY,
                    paint
                )
            } else {
                val pathWidth = finishX - currentPosX
                val quantity = pathWidth / dotWidth

                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                paint.color = dotPathColor

                if (quantity < 100) {
                    while (currentPosX < finishX) {
                        canvas.drawCircle(
                            currentPosX,
                            midY,
                            1 * density,
                            paint
                        )

                        currentPosX += dotWidth
                    }
                }
            }
        }
    }

    private fun drawFinishFlag(canvas: Canvas) {
        if (_viewModel.isCompleted) {
            // The flag is centred horizontally in the strip between finishX and the right edge.
            val flagRect = RectF(
                finishX + (width - finishX - trackFlagGreen.width) / 2,
                (midY - trackFlagGreen.height / 2),
                finishX + (width - finishX - trackFlagGreen.width) / 2 + trackFlagGreen.width,
                (midY - trackFlagGreen.height / 2) + trackFlagGreen.height
            )
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawBitmap(trackFlagGreen, null, flagRect, paint)
        } else {
            val flagRect = RectF(
                finishX + (width - finishX - trackFlagGray.width) / 2,
                (midY - trackFlagGray.height / 2),
                finishX + (width - finishX - trackFlagGray.width) / 2 + trackFlagGray.width,
                (midY - trackFlagGray.height / 2) + trackFlagGray.height
            )
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawBitmap(trackFlagGray, null, flagRect, paint)
        }
    }

    private fun drawCurrentPosition(canvas: Canvas) {
        if (currentProgressPosition < 0 || currentProgressPosition > 1.0) return

        // The 48dp background is centred on the progress point along the track.
        val posX = startX + (finishX - startX) * currentProgressPosition - bgManSize / 2
        val posY = midY - bgManSize / 2

        val progressBackgroundRect = RectF(
            posX,
            posY,
            posX + bgManSize,
            posY + bgManSize
        )

        // The result of chechIfSuccess chooses between the green and the red background.
        if (_viewModel.chechIfSuccess()) {
            canvas.drawBitmap(runManBgGreen, null, progressBackgroundRect, Paint(Paint.ANTI_ALIAS_FLAG))
        } else {
            canvas.drawBitmap(runManBgRed, null, progressBackgroundRect, Paint(Paint.ANTI_ALIAS_FLAG))
        }

        // The frame advances once for every 3dp travelled and cycles through all eight. For
        // example, on a 286 px track at density 2 with progress 0.5: 143 / 6 gives 23, and 23 % 8
        // gives frame 7.
        val currentScope = (((finishX - startX) * currentProgressPosition) / (3f * density)).toInt()
        val currentRun = currentScope % 8

        // The runner is inset 16dp from the left and 12dp from the top of its background.
        val progressRect = RectF(
            posX + 16f * density,
            posY + 12f* density,
            posX + 16f * density + manWidth,
            posY + 12f * density + manHeight
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(runMan[currentRun], null, progressRect, paint)
    }

    private fun drawCurrentGoalPosition(canvas: Canvas) {
        // Drawing needs a goalEnd whose integer part is positive, a goalEnd above goalStart, and a
        // goalCurrent no lower than goalStart; goalCurrent is not capped at goalEnd.
        if (_viewModel.goalEnd.toInt() <= 0 || _viewModel.goalEnd <= _viewModel.goalStart || _viewModel.goalCurrent < _viewModel.goalStart) {
            return
        }

        // The rocket is rasterised at 18dp on every draw that reaches this point.
        val rocketImg = createScaledBitmapFromXML(rocketWidth.toInt(), rocketHeight.toInt(), R.drawable.rocket_launch_24_white_wght300_grad_25_opsz24)


        // This is the position of goalCurrent within the goalStart..goalEnd range, and it is
        // mapped onto the track the same way as the runner.
        val goalProgress = (_viewModel.goalCurrent - _viewModel.goalStart) / (_viewModel.goalEnd - _viewModel.goalStart)

        val posX = startX + (finishX - startX) * goalProgress - bgManSize / 2
        val posY = midY - bgManSize / 2

        // The rocket is offset 14.5dp from the left and 10dp from the top of its 48dp background.
        var posBgX = posX + 14.5f * density
        var posBgY = posY + 10f * density

        val progressBackgroundRect = RectF(
            posX,
            posY,
            posX + bgManSize,
            posY + bgManSize
        )

        canvas.drawBitmap(bgGoal, null, progressBackgroundRect, Paint(Paint.ANTI_ALIAS_FLAG))


        val progressRect = RectF(
            posBgX,
            posBgY,
            posBgX + rocketWidth,
            posBgY + rocketHeight
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawBitmap(rocketImg, null, progressRect, paint)

    }

    fun showDiagram(animated: Boolean) {
        // Cancelling the animator and removing its listeners first keeps repeated calls from
        // stacking listeners. For a completed project the method then returns and leaves
        // currentProgressPosition as it was.
        valueAnimator.cancel()
        valueAnimator.removeAllUpdateListeners()

        if (_viewModel.isCompleted) return

        if (animated) {
            // The runner moves from the start of the track to today's position over 1500 ms,
            // slowing near the end, and each frame triggers a redraw.
            valueAnimator.setFloatValues(0f, todayProgressPosition)
            valueAnimator.addUpdateListener {
                currentProgressPosition = it.animatedValue as Float
                invalidate()
            }
            valueAnimator.interpolator = LinearOutSlowInInterpolator()
            valueAnimator.duration = 1500
            valueAnimator.start()
        } else {
            // Without animation, the runner appears straight at today's position.
            currentProgressPosition = todayProgressPosition
            invalidate()
        }
    }
}
