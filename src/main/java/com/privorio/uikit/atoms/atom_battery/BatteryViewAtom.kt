/*
 * Draws a battery icon whose body is shaded from two percentages. onMeasure sizes the view from
 * its width alone and precomputes the cap, outline and level rectangles that onDraw then reuses.
 * onDraw paints the cap, then the outline, then a level from min and one from max, all in black.
 * min and max come from XML attributes at construction and can later be changed through
 * range-checked setters that request a redraw.
 */
package com.privorio.uikit.atoms.atom_battery

import uikit.AtomBatteryStyleable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View

/**
 * Custom view that draws a battery level
 */
class BatteryViewAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Values read from attributes are stored without the setters' range checks
    private var minPercent: Int = 0
    private var maxPercent: Int = 100

    /**
     * Accepts only 0..100 values not above max; others are dropped silently, so min = 80 while max
     * is 60 leaves min unchanged.
     */
    var min: Int
        get() = minPercent
        set(percent) {
            if (percent in 0..100 && percent <= max) {
                minPercent = percent
                invalidate()
            }
        }

    /**
     * Accepts only 0..100 values not below min, so raising both bounds needs max set first.
     */
    var max: Int
        get() = maxPercent
        set(percent) {
            if (percent in 0..100 && percent >= min) {
                maxPercent = percent
                invalidate()
            }
        }

    private val backgroundCornerRadius = 18f
    private val backgroundDrawable = PaintDrawable(Color.BLACK)
    private var usedArea = Rect()

    private val widthPercent = 50
    private val strokePercent = 2
    private val capHeightPercent = 8
    private val strokePaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
    }
    private var outlineRect = RectF()
    private var strokeWidth = 20f

    private val fillPaint = Paint()
    private var fillRect = RectF()
    private var emptyRect = RectF()
    private var levelTop = 0f
    private val levelCornerRadius = 16f

    /**
     * Runs after the property initializers above, so the attribute values replace the 0 and 100
     * defaults instead of being reset by them.
     */
    init {
        readAttributes(attrs)
    }

    private fun drawBackground(canvas: Canvas) {
        backgroundDrawable.bounds = usedArea

        val radius = backgroundCornerRadius
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top corners of the cap are rounded.
        backgroundDrawable.setCornerRadii(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f))
        backgroundDrawable.draw(canvas)
    }

    private fun drawOutline(canvas: Canvas) {
        strokePaint.strokeWidth = strokeWidth
        canvas.drawRoundRect(
            outlineRect,
            backgroundCornerRadius,
            backgroundCornerRadius,
            strokePaint
        )
    }

    private fun drawFillLevel(canvas: Canvas, fillPercent: Int) {
        fillPaint.color = Color.BLACK

        // fillRect.bottom never changes here, so each draw recomputes top from the same span: min
        // 25 gives 32 + 324 * 75 / 100 = 275.
        fillRect.top = levelTop + (fillRect.bottom - levelTop) * (100 - fillPercent) / 100
        canvas.drawRoundRect(fillRect, levelCornerRadius, 1f, fillPaint)
    }

    private fun drawEmptyLevel(canvas: Canvas, fillPercent: Int) {
        fillPaint.color = Color.BLACK

        emptyRect.top = levelTop + (fillRect.bottom - levelTop) * (100 - fillPercent) / 100
        canvas.drawRoundRect(emptyRect, levelCornerRadius, 1f, fillPaint)
    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawOutline(canvas)
        drawFillLevel(canvas, min)
        drawEmptyLevel(canvas, max)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).toFloat()
        // Height ignores heightMeasureSpec and is always 1.8 times the width.
        val h = (w * 1.8f).toInt()

        setMeasuredDimension(w.toInt(), h)
        strokeWidth = w * strokePercent / 100

        // With w = 200: h = 360, stroke 4, and integer math gives a cap from x 50 to 150 and 28
        // high (8 percent of 360).
        val left = w.toInt() * (100 - widthPercent) / 2 / 100
        val right = w.toInt() - left
        val top = 0
        val bottom = h * capHeightPercent / 100

        usedArea = Rect(left, top, right, bottom)

        outlineRect = RectF(
            strokeWidth / 2,
            bottom + strokeWidth / 2,
            w - strokeWidth / 2,
            h - strokeWidth / 2
        )

        // Level rectangles sit inside the stroke; for w = 200 they span x 4 to 196 and y 32 to
        // 356.
        levelTop = 0f + bottom + strokeWidth
        val levelLeft = 0f + strokeWidth
        val levelRight = w - strokeWidth
        val levelBottom = h.toFloat() - strokeWidth

        fillRect = RectF(levelLeft, levelTop, levelRight, levelBottom)
        emptyRect = RectF(levelLeft, levelBottom, levelRight, levelTop)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            AtomBatteryStyleable.BatteryViewAtom
        )
        try {
            minPercent = typedArray.getInt(AtomBatteryStyleable.min, 0)
            maxPercent = typedArray.getInt(AtomBatteryStyleable.max, 100)
        } finally {
            // The finally block recycles the typed array even if reading an attribute throws.
            typedArray.recycle()
        }
    }
}
