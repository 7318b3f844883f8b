/*
 * Renders a project's timeline into a new ARGB bitmap. Each shape is drawn on one horizontal line
 * at height/2 + vPadding, with its x positions taken as fractions of the drawing width.
 * createBitmap first narrows that width when any circle or flag is present, then draws the shapes
 * in list order, and draws the runner marker last so it sits on top. The flag and runner bitmaps
 * are decoded once, at construction, and reused on every call. Shape colours are parsed with
 * Color.parseColor, which throws on a string it cannot parse.
 */
package com.telletor.wingoplan.ui.vendors.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF

import com.telletor.wingoplan.R

import kotlin.math.roundToInt

class TimelineDrawer(val context: Context, val project: TimelineProject) {
    private val density = context.resources.displayMetrics.density
    /**
     * Background box for the runner: 52 dp converted to pixels, for example 104 px at density 2.
     */
    private val bgManSize = 52*density
    /**
     * Circle diameter in dp; every use multiplies it by density.
     */
    private val circleSize = 8+4f
    private val strokeWidth = 2f
    private val vPadding = 12f
    /**
     * Getter, so it is recomputed on each read. At density 2 it is 12/2*2 + 2*2 + 2 = 18 px:
     * circle radius, stroke width and one extra dp, so a capped line stops short of a circle.
     */
    private val linePadding: Float get() = (circleSize/2.0*density + strokeWidth*density + density).toFloat()
    /**
     * The same gap without the extra dp, for example 16 px at density 2.
     */
    private val dotlinePadding: Float get() = (circleSize/2.0*density + strokeWidth*density).toFloat()

    private val manWidth = 32*density
    private val manHeight = 29*density

    /**
     * Not scaled, so drawFlag sizes it by its decoded pixel dimensions, and a colour filter
     * recolours it for each shape.
     */
    private val milestoneFlagGreen = BitmapFactory.decodeResource(context.resources, R.drawable.ic_milestone_flag_green)

    private val runManBgGreen = createScaledBitmap(bgManSize.toInt(), bgManSize.toInt(), R.drawable.ic_run_man_bg_green)
    private val runManBgRed = createScaledBitmap(bgManSize.toInt(), bgManSize.toInt(), R.drawable.ic_run_man_bg_red)

    private val runMan = createScaledBitmap(manWidth.toInt(), manHeight.toInt(), R.drawable.ic_run_man1)

    fun createBitmap(width: Int, height: Int): Bitmap {

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Every shape and the marker use this reduced width, not the bitmap width.
        val recalcedWidth = recalcWidth(width)

        drawShapes(canvas, recalcedWidth, height)

        // Drawn after the shapes so the marker overlaps them.
        drawCurrentPosition(canvas, recalcedWidth, height)

        return bitmap
    }

    private fun drawBackground(canvas: Canvas, width: Int, height: Int) {
        val background = Paint()
        background.style = Paint.Style.FILL
        background.color = Color.parseColor("#ffffff")
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), background)
    }

    private fun createScaledBitmap(width: Int, height: Int, resId: Int): Bitmap {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, resId), width, height, true)
    }

    private fun drawCurrentPosition(canvas: Canvas, width: Int, height: Int) {
        val todayProgressPosition = project.todayProgressPosition()
        // show runman only for dated projects with a position within 0..1
        val shouldRunMan = todayProgressPosition >= 0f && project.isDated && todayProgressPosition <= 1f
        if (shouldRunMan) {
            val x = todayProgressPosition * width
            val x0 = x - bgManSize/2f
            val y = (height/2f + vPadding) - bgManSize/2f
            // A marker near the left edge would start at a negative x0, so it is pinned at
            // -bgManSize/4 and only a quarter of the box is clipped. At density 2 with position 0,
            // x0 is -52 and becomes -26.
            val x0Corrected = if (x0 < 0) -bgManSize/4 else x0
            val rectBg = RectF(x0Corrected, y, x0Corrected + bgManSize, y + bgManSize)

            // draw bg (green/red)
            if (project.checkIfSuccess()) canvas.drawBitmap(runManBgGreen, null, rectBg, Paint(Paint.ANTI_ALIAS_FLAG))
            else canvas.drawBitmap(runManBgRed, null, rectBg, Paint(Paint.ANTI_ALIAS_FLAG))

            // frame number (one of 8) based on current position; a single frame is drawn
            val currentPositionNumber = (x/(3*density)).toInt()%8
            // The runner is inset 20 dp from the left and 15 dp from the top of the background
            // box.
            val rectMan = RectF(x0Corrected + 20*density, y + 15*density, x0Corrected + 20*density + manWidth, y + 15*density + manHeight)
            canvas.drawBitmap(runMan, null, rectMan, Paint(Paint.ANTI_ALIAS_FLAG))
        }
    }

    private fun drawShapes(canvas: Canvas, width: Int, height: Int) {
        project.timeline.forEach { shape ->
            when (shape.type) {
                TimelineShape.SymbolType.circle -> drawCircle(canvas, width, height, shape)
                TimelineShape.SymbolType.line -> drawLine(canvas, width, height, shape)
                TimelineShape.SymbolType.dotline -> drawDotLine(canvas, width, height, shape)
                TimelineShape.SymbolType.mixline -> drawMixLine(canvas, width, height, shape)
                TimelineShape.SymbolType.flag -> drawFlag(canvas, width, height, shape)
            }
        }
    }

    /**
     * When any circle or flag exists, the width is reduced by the circle radius plus the stroke
     * width. At density 2, width 300 becomes 300 - 12 - 4 = 284, so a circle centred at end 1.0
     * reaches 284 + 12 + 2 = 298 and stays inside the bitmap.
     */
    private fun recalcWidth(width: Int): Int {
        var recalcedWidth = width
        if (project.timeline.firstOrNull { shape ->
                shape.type == TimelineShape.SymbolType.circle || shape.type == TimelineShape.SymbolType.flag
            } != null) {
            recalcedWidth = (width - circleSize/2f*density - strokeWidth*density).roundToInt()
        }
        return recalcedWidth
    }


    private fun drawFlag(canvas: Canvas, width: Int, height: Int, shape: TimelineShape) {
        // The flag is centred horizontally on shape.end; the half width uses integer division.
        val flagX = shape.end * width - milestoneFlagGreen.width/2
        // The flag's centre is raised one circle radius above the line.
        val flagY = height/2f + vPadding - milestoneFlagGreen.height/2.0 - circleSize/2f*density
        val rectFlag = RectF(flagX, flagY.toFloat(),flagX + milestoneFlagGreen.width,flagY.toFloat() + milestoneFlagGreen.height)

        // SRC_IN keeps the flag bitmap's alpha shape and fills it with shape.color.
        val myFilter = PorterDuffColorFilter(Color.parseColor(shape.color), PorterDuff.Mode.SRC_IN)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.colorFilter = myFilter

        canvas.drawBitmap(milestoneFlagGreen, null, rectFlag, paint)
    }

    private fun drawCircle(canvas: Canvas, width: Int, height: Int, shape: TimelineShape) {
        val circleX = shape.end * width
        val circleY = (height/2f + vPadding)

        val circle = Paint(Paint.ANTI_ALIAS_FLAG)
        circle.style = Paint.Style.STROKE
        circle.color = Color.parseColor(shape.color)
        circle.strokeWidth = strokeWidth*density

        // The radius is half of circleSize in dp, for example 12 px at density 2.
        canvas.drawCircle(circleX, circleY, (circleSize/2.0 * density).toFloat(), circle)
    }

    private fun drawLine(canvas: Canvas, width: Int, height: Int, shape: TimelineShape) {
        // A capped end is pulled inward by linePadding, leaving room for the circle at that end.
        // For start 0.5 and width 284 at density 2, the result is 142 + 18 = 160.
        val x0 = shape.start * width + if(shape.capStart) linePadding else 0f
        val x = shape.end * width - if(shape.capEnd) linePadding else 0f
        val y = height/2f + vPadding
        val xValidated = if (x < x0) x0 else x

        val line = Paint(Paint.ANTI_ALIAS_FLAG)
        line.style = Paint.Style.STROKE
        line.color = Color.parseColor(shape.color)
        line.strokeWidth = strokeWidth*density
        line.strokeCap = Paint.Cap.ROUND
        // the end is clamped so it never lies before the start
        canvas.drawLine(x0, y, xValidated, y, line)
    }


    private fun drawDotLine(canvas: Canvas, width: Int, height: Int, shape: TimelineShape) {
        val x0 = shape.start * width + if(shape.capStart) linePadding else 0f
        val x = shape.end * width - if(shape.capEnd) dotlinePadding else 0f
        val y = height/2f + vPadding
        val xValidated = if (x < x0) x0 else x

        val dotline = Paint(Paint.ANTI_ALIAS_FLAG)
        dotline.style = Paint.Style.STROKE
        dotline.color = Color.parseColor(shape.color)
        dotline.strokeWidth = strokeWidth*density
        dotline.strokeCap = Paint.Cap.ROUND
        // The dash pattern is 2 px on and 10 px off, not scaled by density; with round caps each
        // dash draws as a dot.
        dotline.pathEffect = DashPathEffect(floatArrayOf(2f, 10f), 0f)
        // the end is clamped so it never lies before the start
        canvas.drawLine(x0, y, xValidated, y, dotline)
    }

    private fun drawMixLine(canvas: Canvas, width: Int, height: Int, shape: TimelineShape) {
        val x0 = shape.start * width + if(shape.capStart) linePadding else 0f
        // The solid part runs from start to middle, and the dashed part runs from middle to end in
        // secondColor.
        val valueX1 = shape.middle * width + if(shape.capStart) linePadding else 0f
        val valueX2 = shape.end * width - if(shape.capEnd) dotlinePadding else 0f
        val y = height/2f + vPadding
        // Only the dashed end is clamped, and only against x0, not against the middle point.
        val valueX2Validated = if (valueX2 < x0) x0 else valueX2

        val line = Paint(Paint.ANTI_ALIAS_FLAG)
        line.style = Paint.Style.STROKE
        line.color = Color.parseColor(shape.color)
        line.strokeWidth = strokeWidth*density
        line.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(x0, y, valueX1, y, line)

        val dotline = Paint(Paint.ANTI_ALIAS_FLAG)
        dotline.style = Paint.Style.STROKE
        dotline.color = Color.parseColor(shape.secondColor)
        dotline.strokeWidth = strokeWidth*density
        dotline.strokeCap = Paint.Cap.ROUND
        dotline.pathEffect = DashPathEffect(floatArrayOf(2f, 10f), 0f)
        // the end is clamped so it never lies before the start
        canvas.drawLine(valueX1, y, valueX2Validated, y, dotline)
    }
}
