// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart is not served here): a View
// that keeps the BarData it is given and draws it on a Canvas: the bars of each data set at their x
// slot (later sets over earlier ones), the right axis' grid lines, labels and limit lines, and the x
// axis labels below; with no data it draws the no-data text. A fling goes to the gesture listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val viewPortHandler = ViewPortHandler()
    val animator = ChartAnimator()
    private val transformer = Transformer()
    /**
     * The renderers set on this stub are only stored, and onDraw never calls them, unlike
     * MPAndroidChart, where the bar renderer and a renderer set through setRendererRightYAxis draw
     * the bars and the right axis.
     */
    var renderer: BarChartRenderer? = null
    var rendererRightYAxis: YAxisRenderer? = null
        private set
    var onChartGestureListener: OnChartGestureListener? = null
    var data: BarData? = null
    /**
     * When no data is set, this stub gives a new empty BarData, unlike MPAndroidChart, whose
     * getBarData returns null.
     */
    val barData: BarData
        get() = data ?: BarData()

    private var noDataText = "No chart data available."
    private var noDataTextColor = Color.BLACK
    private var noDataTypeface: Typeface? = null
    private var extraOffsets = FloatArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
            return true
        }
    })

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setNoDataTextColor(color: Int) {
        noDataTextColor = color
    }

    fun setNoDataTextTypeface(typeface: Typeface) {
        noDataTypeface = typeface
    }

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extraOffsets = floatArrayOf(left, top, right, bottom)
    }

    /**
     * Both axis dependencies get the same Transformer in this stub, unlike MPAndroidChart, which
     * keeps separate left and right transformers.
     */
    fun getTransformer(which: YAxis.AxisDependency): Transformer = transformer

    fun setRendererRightYAxis(renderer: YAxisRenderer) {
        rendererRightYAxis = renderer
    }

    // Zoom, drag, highlight and scaling are not offered by this stand-in; it always shows all bars.
    fun setDoubleTapToZoomEnabled(enabled: Boolean) = Unit
    fun setAutoScaleMinMaxEnabled(enabled: Boolean) = Unit
    fun setHighlightPerTapEnabled(enabled: Boolean) = Unit
    fun setDragEnabled(enabled: Boolean) = Unit
    fun setFitBars(enabled: Boolean) = Unit
    fun setDrawBorders(enabled: Boolean) = Unit
    fun setDrawGridBackground(enabled: Boolean) = Unit
    fun setScaleEnabled(enabled: Boolean) = Unit
    fun setVisibleXRange(minXRange: Float, maxXRange: Float) = Unit

    // No animation: the data is drawn at once.
    fun animateY(durationMillis: Int) = invalidate()

    fun notifyDataSetChanged() = invalidate()

    /**
     * Only a fling reaches onChartGestureListener in this stub, unlike MPAndroidChart, whose touch
     * listener also reports gesture start and end, taps and other gestures.
     */
    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        if (sets.isEmpty()) {
            paint.style(noDataTextColor, noDataTypeface, 12f, Paint.Align.CENTER)
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val dp = Utils.convertDpToPixel(1f)
        val left = extraOffsets[0] * dp
        val top = extraOffsets[1] * dp + axisRight.textSize * dp
        val right = width - extraOffsets[2] * dp - if (axisRight.drawsLabels) 40 * dp else 0f
        val bottom = height - extraOffsets[3] * dp - if (xAxis.drawsLabels) xAxis.textSize * 2 * dp else 0f
        val minY = axisLeft.axisMinimum
        val maxY = maxOf(axisRight.axisMaximum, sets.maxOf { set -> set.entries.maxOf { it.y } }).takeIf { it > minY } ?: (minY + 1f)
        fun yPx(value: Float) = bottom - (value - minY) / (maxY - minY) * (bottom - top)

        paint.style(axisRight.textColor, axisRight.typeface, axisRight.textSize, Paint.Align.LEFT)
        val steps = maxOf(axisRight.labelCount - 1, 1)
        for (i in 0..steps) {
            val value = minY + i * (maxY - minY) / steps
            if (axisRight.drawsGridLines) {
                paint.color = axisRight.gridColor
                canvas.drawLine(left, yPx(value), right, yPx(value), paint)
            }
            if (axisRight.drawsLabels) {
                paint.color = axisRight.textColor
                canvas.drawText(axisRight.label(value), right + axisRight.xOffset * dp, yPx(value), paint)
            }
        }
        for (line in axisRight.limitLines) {
            paint.color = line.lineColor
            paint.strokeWidth = line.lineWidth * dp
            paint.pathEffect = line.dash?.let { DashPathEffect(floatArrayOf(it[0], it[1]), it[2]) }
            canvas.drawLine(left, yPx(line.limit), right, yPx(line.limit), paint)
            paint.pathEffect = null
            paint.strokeWidth = 0f
        }

        val count = sets.maxOf { it.entries.size }
        val slot = (right - left) / count
        val barWidth = barData.barWidth * slot
        for (set in sets) {
            paint.color = set.barColor
            for (entry in set.entries) {
                val center = left + (entry.x + 0.5f) * slot
                canvas.drawRect(center - barWidth / 2, yPx(entry.y), center + barWidth / 2, yPx(minY), paint)
            }
        }

        if (xAxis.drawsLabels) {
            paint.style(xAxis.textColor, xAxis.typeface, xAxis.textSize, Paint.Align.CENTER)
            val every = if (count <= xAxis.labelCount) 1 else ceil(count.toFloat() / xAxis.labelCount).toInt()
            for (i in 0 until count step every) {
                canvas.drawText(xAxis.label(i.toFloat()), left + (i + 0.5f) * slot, bottom + xAxis.textSize * 1.5f * dp, paint)
            }
        }
    }

    private fun AxisBase.label(value: Float) = valueFormatter?.getFormattedValue(value) ?: value.toString()

    private fun Paint.style(color: Int, typeface: Typeface?, textSizeDp: Float, align: Paint.Align) {
        this.color = color
        this.typeface = typeface
        textSize = Utils.convertDpToPixel(textSizeDp)
        textAlign = align
    }
}
