/*
 * Draws a circular seek bar and turns drags around its center into a progress value from 0 to 1.
 * Styled attributes are read once at construction. Every measure pass then rebuilds the track, the
 * optional gradient arc, the thumb and two center circles around the view's midpoint, and onDraw
 * paints them in that order. While the view is interactive, each down or move event goes through
 * handleTouch, which converts the touch angle to progress and accepts it only when it continues
 * the current drag direction without crossing the bottom of the dial. Listeners get the progress
 * scaled to the min/max range and pushed out of the not-permitted band, never the raw 0..1 value.
 */
package com.privorio.commons.presentation.privorio_seekbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import designsystem.Colors
import logging.Logger
import seekbardrawables.CircleDrawable
import seekbardrawables.GradientArcDrawable
import seekbardrawables.ThumbColorDrawable
import seekbardrawables.ThumbDrawer
import seekbardrawables.TrackDrawable
import styling.Styleables
import units.Dimensions
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

internal class PrivorioSeekBar(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Called on each down and move event handled while interactive, with the scaled value from
     * progressToNotify.
     */
    var progressChangingCallback: (Float) -> Unit = {}
    /**
     * Called on ACTION_UP with the same scaled value; a cancelled gesture never reaches it.
     */
    var progressChangedCallback: (Float) -> Unit = {}

    private var innerCircle: CircleDrawable? = null
    private var outerCircle: CircleDrawable? = null
    private var track: TrackDrawable? = null
    private var thumb: ThumbDrawer? = null
    private var gradientArc: GradientArcDrawable? = null
    private var progress = 0f //in range 0...1
    /**
     * Progress at which the current drag direction began; a move only counts as increasing or
     * decreasing relative to this point.
     */
    private var progressStart = 0f
    private var clockwise = false
    /**
     * Raw atan2 angle in degrees from the previous handled event, in -180..180 with 0 pointing
     * straight down; it carries over between gestures.
     */
    private var lastAngle = 0.0
    /**
     * Flipped each time a move crosses the bottom of the dial; while true no progress is accepted,
     * so the finger must cross back before the thumb moves again.
     */
    private var angleZeroPassed = false

    private var allowNegativeValuesField = false
    private var thumbSize = Dimensions.toPx(11).toFloat()
    var thumbColor = ContextCompat.getColor(context, Colors.defaultSeekBar)
        set(value) {
            field = value
            // Before the first measure pass measuredWidth and measuredHeight are 0, so this thumb
            // sits at the origin until onMeasure rebuilds it.
            val center = PointF(measuredWidth / 2f, measuredHeight / 2f)
            thumb = ThumbDrawer(
                center = center,
                progress = progress,
                startAngle = startAngle,
                thumbSize = thumbSize,
                thumbDrawable = ThumbColorDrawable(thumbColor)
            )
            invalidate()
        }
    var circleColor = ContextCompat.getColor(context, Colors.defaultSeekBar)
        set(value) {
            field = value
            // Only the inner circle takes this color; the outer circle is always white.
            innerCircle?.setColor(value)
            invalidate()
        }
    var trackColor = ContextCompat.getColor(context, Colors.defaultSeekBar)
        set(value) {
            field = value
            track?.setColor(value)
            invalidate()
        }
    private var startAngle = 30f
    private var strokeWidth = Dimensions.toPx(DEFAULT_STROKE_WIDTH).toFloat()
    private var showThumb = true
    private var showGradient = true
    private var trackGap = Dimensions.toPx(8).toFloat()
    private var gradientColors = intArrayOf(Colors.defaultGradient)
    private var progressValues: FloatArray? = null
    var interactive = true
    var allowNegativeValues: Boolean
        get() = allowNegativeValuesField
        set(value) {
            allowNegativeValuesField = value
            // Turning this on mirrors the current maximum, so with max 32 the minimum becomes -32;
            // a later change to maxProgressValue does not update the minimum, and turning it off
            // leaves the minimum as it is.
            minProgressValue = if (value) -maxProgressValue else minProgressValue
            invalidate()
        }
    var minProgressValue = 6f
    var maxProgressValue = 32f
    var notPermittedRangeMinValue = -6f
    var notPermittedRangeMaxValue = 6f
    /**
     * Zero means no drawable resource was given, so the thumb is a ThumbColorDrawable in
     * thumbColor.
     */
    private var thumbDrawableId = 0

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        context.theme.obtainStyledAttributes(attrs, Styleables.PrivorioSeekBar, 0, 0).apply {
            readAttributes(this)
        }
    }

    fun setProgressGradientId(colorArray: IntArray) {
        gradientColors = colorArray
        gradientArc?.setColors(colorArray)
        invalidate()
    }

    /**
     * Out-of-range input goes to the nearest end, so 1.4 becomes 1 and -0.2 becomes 0; NaN fails
     * both tests and becomes 0. Only redraws, no callback fires.
     */
    fun setProgress(value: Float) {
        progress = when (value) {
            in 0f..1f -> value
            else -> if (value > 1f) 1f else 0f
        }
        invalidate()
    }

    private fun createDrawables(width: Float, height: Float) {
        // Callers pass half the measured size, so these are the center coordinates, and the
        // smaller half is the radius: 300x200 px gives center (150,100) and radius 100.
        val drawableCenter = PointF(width, height)
        val radius = min(width, height)
        val maxRadius = max(thumbSize, strokeWidth / 2)

        track = TrackDrawable(
            center = drawableCenter,
            radius = radius,
            trackColor = trackColor
        )
        if (showGradient) {
            gradientArc = GradientArcDrawable(
                center = drawableCenter,
                progress = progress,
                radius = radius,
                maxRadius = maxRadius,
                gradientColors = gradientColors,
                startAngle = startAngle,
                trackGap = trackGap,
                gradientColorPositions = progressValues
            )
        }
        // The inner circle is 8 px smaller than the white outer one, and both are drawn last,
        // leaving a white ring over the middle of the dial.
        innerCircle = CircleDrawable(
            center = drawableCenter,
            radius = radius - strokeWidth - 8,
            color = circleColor
        )
        outerCircle = CircleDrawable(
            center = drawableCenter,
            radius = radius - strokeWidth,
            color = ContextCompat.getColor(context, android.R.color.white)
        )
        // With showThumb off any earlier thumb is dropped; with it on, a resource drawable that
        // resolves to null keeps the previous thumb.
        if (!showThumb) thumb = null
        if (showThumb) {
            val thumbDrawable = when (thumbDrawableId) {
                0 -> ThumbColorDrawable(thumbColor)
                else -> ContextCompat.getDrawable(context, thumbDrawableId)
            }
            thumbDrawable?.let {
                thumb = ThumbDrawer(
                    center = drawableCenter,
                    progress = progress,
                    startAngle = startAngle,
                    thumbSize = thumbSize,
                    thumbDrawable = it
                )
            }
        }
    }

    private fun angleToProgress(angle: Double): Float {
        // Maps the clockwise angle from the bottom onto the arc between startAngle and 360 -
        // startAngle: with startAngle 30, 30° gives 0, 180° gives 0.5 and 330° gives 1, while
        // angles in the bottom gap fall outside 0..1 and setProgress clamps them.
        return ((angle - startAngle) / (360 - 2 * startAngle)).toFloat()
    }

    /**
     * A clockwise step counts only if it moves forward and stays at or beyond the point where this
     * direction began.
     */
    private fun isProgressIncreasing(
        isClockwiseDirection: Boolean,
        newProgress: Float
    ) = isClockwiseDirection && newProgress > progress && newProgress >= progressStart

    private fun isProgressDecreasing(
        isClockwiseDirection: Boolean,
        newProgress: Float
    ) = !isClockwiseDirection && newProgress < progress && newProgress <= progressStart

    private fun isDirectionChanged(isClockWiseDirection: Boolean): Boolean =
        clockwise != isClockWiseDirection

    /**
     * An exactly repeated angle lets progress be set even when neither direction rule holds.
     */
    private fun isSameAngle(newAngle: Double) = newAngle == lastAngle

    /**
     * True when the finger moves between the ±10° sectors on either side of straight down, in
     * either direction.
     */
    private fun isCrossingZero(newAngle: Double) =
        lastAngle in -10.0..0.0 && newAngle in 0.0..10.0
            || lastAngle in 0.0..10.0 && newAngle in -10.0..0.0

    /**
     * Clockwise on screen means the raw angle grows (0 down, 90 left, 180 up, -90 right): last 40
     * to new 50 matches the first clause, -50 to -40 the second, -5 to 5 the last.
     */
    private fun isClockwise(newAngle: Double) = (newAngle < 180 && newAngle >= 0 && lastAngle < newAngle && lastAngle > 0)
        || (newAngle < 0 && lastAngle < newAngle && lastAngle < 0)
        || (newAngle >= 180 && lastAngle >= newAngle)
        || isCrossingZero(newAngle) && newAngle > 0 && lastAngle < 0

    private fun handleTouch(event: MotionEvent) {
        // The argument order measures the angle from straight down, growing clockwise: a touch
        // above the center gives 180, one to the right gives -90.
        val newAngle = Math.toDegrees(
            atan2(
                y = (measuredWidth / 2f - event.x).toDouble(),
                x = (event.y - measuredHeight / 2f).toDouble()
            )
        )
        // Negative angles move into 0..360, so -90 becomes 270 and, with startAngle 30, progress
        // is (270 - 30) / 300 = 0.8.
        val newProgress = angleToProgress(if (newAngle > 0) newAngle else 360 + newAngle)
        val isClockwiseDirection = isClockwise(newAngle)

        if (event.action == MotionEvent.ACTION_DOWN) {
            progressStart = newProgress
            angleZeroPassed = false
        }

        when {
            // After a turn, the increase and decrease checks measure from the turning point.
            isDirectionChanged(isClockwiseDirection) -> {
                clockwise = isClockwiseDirection
                progressStart = newProgress
            }
        }

        // progressStart is set to the end the finger just reached: 0 after a clockwise crossing, 1
        // after a counterclockwise one.
        if (event.action != MotionEvent.ACTION_DOWN && isCrossingZero(newAngle)) {
            angleZeroPassed = !angleZeroPassed
            if (isClockwiseDirection) {
                progressStart = 0f
            } else {
                progressStart = 1f
            }
        }

        Logger.log(
            "angleZeroPassed = $angleZeroPassed, isClockWiseDirection = $isClockwiseDirection, " +
                    "progressStart = $progressStart, newAngle = $newAngle, angle = $lastAngle, " +
                    "newProgress = $newProgress, progress = $progress"
        )

        // When this test fails the thumb keeps its value, but lastAngle below still follows the
        // finger.
        if (!angleZeroPassed && (
                    isProgressIncreasing(isClockwiseDirection, newProgress)
                            || isProgressDecreasing(isClockwiseDirection, newProgress)
                            || isSameAngle(newAngle)
                    )
        ) {
            setProgress(newProgress)
        }
        lastAngle = newAngle
    }

    private fun readAttributes(typedArray: TypedArray) {
        typedArray.use {
            // startAngle and thumbSize are read before thumbColor, because the thumbColor setter
            // builds a thumb from them.
            startAngle = typedArray.getFloat(Styleables.PrivorioSeekBar_startAngle, startAngle)
            thumbSize = typedArray.getDimension(Styleables.PrivorioSeekBar_thumbSize, thumbSize)
            thumbColor = typedArray.getColor(Styleables.PrivorioSeekBar_thumbColor, thumbColor)
            circleColor = typedArray.getColor(Styleables.PrivorioSeekBar_circleColor, circleColor)
            trackColor = typedArray.getColor(Styleables.PrivorioSeekBar_trackColor, trackColor)
            showThumb = typedArray.getBoolean(Styleables.PrivorioSeekBar_showThumb, showThumb)
            trackGap = typedArray.getDimension(Styleables.PrivorioSeekBar_trackGap, trackGap)
            strokeWidth = typedArray.getDimension(Styleables.PrivorioSeekBar_strokeWidth, strokeWidth)
            // Read as given, without the clamping that setProgress applies.
            progress = typedArray.getFloat(Styleables.PrivorioSeekBar_progress, 0f)

            val resourceIdColors = typedArray.getResourceId(Styleables.PrivorioSeekBar_gradientColors, 0)
            if (resourceIdColors != 0) {
                val colors = resources.getIntArray(resourceIdColors)
                gradientColors = colors
            }

            val resourceIdPos = typedArray.getResourceId(Styleables.PrivorioSeekBar_gradientPositions, 0)
            if (resourceIdPos != 0) {
                // Positions are given in percent, so an entry of 25 becomes 0.25.
                progressValues = resources.getIntArray(resourceIdPos).map { it / 100f }.toFloatArray()
            }

            interactive = typedArray.getBoolean(Styleables.PrivorioSeekBar_interactive, interactive)
            thumbDrawableId = typedArray.getResourceId(Styleables.PrivorioSeekBar_thumbDrawable, 0)
            showGradient = typedArray.getBoolean(Styleables.PrivorioSeekBar_showGradient, showGradient)
        }
    }

    // Values inside the not permitted range are moved to the nearest bound on their side of zero
    private val progressToNotify: Float
        get() = (minProgressValue + round((maxProgressValue - minProgressValue) * progress)).run {
            when {
                this > notPermittedRangeMinValue && this < 0f -> notPermittedRangeMinValue
                this >= 0f && this < notPermittedRangeMaxValue -> notPermittedRangeMaxValue
                else -> this
            }
        }

    override fun onDraw(canvas: Canvas) {
        track?.draw(canvas)
        gradientArc?.draw(canvas, progress)
        thumb?.draw(canvas, progress)
        outerCircle?.draw(canvas)
        innerCircle?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // All drawables are rebuilt on every measure pass with the current colors, sizes and
        // flags.
        createDrawables(
            measuredWidth / 2f,
            measuredHeight / 2f
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (!interactive) {
            super.onTouchEvent(event)
        } else {
            // Keeps ancestors such as scrolling containers from intercepting the rest of the drag.
            parent.requestDisallowInterceptTouchEvent(true)
            // The raw action is compared, so ACTION_CANCEL and any other action send no callback;
            // returning true keeps the rest of the gesture coming to this view.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    performClick()
                    handleTouch(event)
                    notifyProgressChanging()
                }
                MotionEvent.ACTION_MOVE -> {
                    handleTouch(event)
                    notifyProgressChanging()
                }
                // handleTouch is not run on lift, so the reported value is the progress from the
                // last accepted down or move.
                MotionEvent.ACTION_UP -> {
                    notifyProgressChanged()
                }
                else -> Unit
            }
            true
        }

    private fun notifyProgressChanging() = progressChangingCallback(progressToNotify)

    private fun notifyProgressChanged() = progressChangedCallback(progressToNotify)

    companion object {
        private const val DEFAULT_STROKE_WIDTH = 8
    }
}
