/*
 * Rebuilds an MPAndroidChart bar chart inside this layout each time `setup` receives a model of
 * one or two datasets, and reports horizontal flings as swipe directions. `setup` runs in a fixed
 * order: it makes a fresh chart, computes the average and maximum of the positive values, pushes
 * near-equal paired values apart, styles the chart and both axes, then sets the data and finally
 * installs a rounded bar renderer. The renderer step must come after the data step because it
 * reads the bar width from the chart's data. Touch interception only tracks horizontal drags so
 * the parent stops stealing the gesture, while the chart's fling callback decides the direction
 * passed to `onSwipeListener`.
 */
package com.privorio.uikit.molecules.molecule_chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.chart.bar.AverageLineYAxisRenderer
import app.chart.bar.RoundedBarChartRenderer
import app.navigation3.Direction
import app.ui.util.loadFontOrNull
import app.util5.doNothing
import app.util5.dpToPx
import app.util5.pxToDpFloat
import chart.ChartData as ChartData2
import chart.ChartMoleculeModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.round
import ui.binding.RootLayoutBinding
import theme.ColorRes
import theme.Dimens
import theme.FontRes

class ChartMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Replaced on every `setup`; until the first call it is null and all styling helpers do
     * nothing.
     */
    private var barChart: BarChart? = null
    private val binding: RootLayoutBinding = RootLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Touch state shared by `handleTouchEvent` across the DOWN, MOVE and UP/CANCEL events of one
     * gesture.
     */
    private var lastTouchX = 0f
    var onSwipeListener: (Direction) -> Unit = { }
    private var activePointerId = -1
    private var dragging: Boolean = false

    /**
     * Builds the chart from the given model.
     *
     * @param model The model data for the chart.
     */
    fun setup(model: ChartMoleculeModel) {
        // A new chart means limit lines and renderers added by an earlier `setup` do not pile up,
        // since `addLimitLine` appends to the axis.
        recreateBarChart()
        val (averageValue, maxValue) = computeAverageAndMax(model.data)
        val processedData = separateOverlappingValues(model.data, maxValue)
        val updatedModel = model.copy(data = processedData)

        // Styling
        styleChart(updatedModel.emptyMsg, updatedModel.data.size)
        setupChartXAxis(updatedModel.xAxisData)
        configureRightAxis(averageValue, updatedModel.zeroText, maxValue)

        setChartData(updatedModel.data)
        applyBarRenderer()

        barChart?.apply {
            visibility = VISIBLE
            installGestureListener()
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Counts only positive values across every dataset; for example [2, 0, 4] and [3] give sum 9,
     * count 3, average 3 and max 4.
     */
    private fun computeAverageAndMax(data: List<ChartData2>): Pair<Float, Float> {
        var totalSum = 0f
        var totalCount = 0f
        var maxValue = 0f

        data.forEach { dataset ->
            val values = dataset.values.filter { it > 0f }
            if (values.isNotEmpty()) {
                totalSum += values.sum()
                totalCount += values.size
                maxValue = max(maxValue, values.maxOrNull() ?: 0f)
            }
        }

        // An empty model.data counts as zero positive values in the first dataset.
        val numberOfValuesInDataset1 = data.getOrNull(0)?.values?.filter { it > 0f }?.size ?: 0
        val numberOfValuesInDataset2 = if (data.size > 1) data[1].values.filter { it > 0f }.size else 0

        // The average is forced to 0 when the first two datasets together hold a single positive
        // value, or one in each, so no average line is drawn in those cases.
        val shouldZeroAverage =
            (numberOfValuesInDataset1 == 1 && numberOfValuesInDataset2 == 0) ||
                    (numberOfValuesInDataset1 == 0 && numberOfValuesInDataset2 == 1) ||
                    (numberOfValuesInDataset1 == 1 && numberOfValuesInDataset2 == 1)

        val averageValue = if (shouldZeroAverage) 0f else totalSum / totalCount
        return averageValue to maxValue
    }

    private fun recreateBarChart() {
        binding.rootLayout.apply {
            if (childCount > 0) {
                this@apply.removeAllViews()
                barChart = null
            }
            barChart = BarChart(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            }
            addView(barChart)
        }
    }

    // Pushes apart values of the two datasets that are closer than 1 so both bars stay visible
    private fun separateOverlappingValues(
        data: List<ChartData2>,
        maxValue: Float
    ): List<ChartData2> {
        // Runs only with at least two datasets and a maximum above 1, and then returns just the
        // first two datasets.
        if (data.size > 1 && maxValue > 1f) {
            val values1 = data[0].values.toMutableList()
            val values2 = data[1].values.toMutableList()

            for (i in values1.indices) {
                val originalDataset1 = values1[i].rounded()
                val originalDataset2 = values2[i].rounded()
                val diff = abs(originalDataset1 - originalDataset2)
                // Equal values are left alone. Example: 5.3 and 5.8 give diff 0.5, so the second
                // becomes 6.3 and the first becomes max(5 − 0.5, 0) = 4.5.
                if (diff < 1f && diff > 0f) {
                    if (originalDataset1 > originalDataset2) {
                        values1[i] = originalDataset1 + diff
                        values2[i] = max(floor(originalDataset2), 0f)
                    } else {
                        values2[i] = originalDataset2 + diff
                        values1[i] = max(floor(originalDataset1) - diff, 0f)
                    }
                }
            }

            return listOf(
                data[0].copy(values = values1),
                data[1].copy(values = values2)
            )
        }
        return data
    }

    /**
     * Rounds to two decimals, e.g. 2.346 → 234.6 → 235 → 2.35.
     */
    private fun Float.rounded(): Float = round(this * 100) / 100

    private fun styleChart(emptyMsg: String, numberOfElements: Int) {
        barChart?.apply {
            description.text = ""
            legend.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            setAutoScaleMinMaxEnabled(false)
            setHighlightPerTapEnabled(false)
            setDragEnabled(false)
            setFitBars(true)
            setDrawBorders(false)
            setDrawGridBackground(false)
            setScaleEnabled(false)
            setNoDataTextColor(context.getColor(ColorRes.chart_no_data_text))
            context.loadFontOrNull(FontRes.chart_font)?.let {
                setNoDataTextTypeface(it)
            }
            setNoDataText(emptyMsg)
            // `setup` passes the dataset count here, not the number of bars.
            setVisibleXRange(numberOfElements.toFloat(), numberOfElements.toFloat())
            setExtraOffsets(
                0f,
                0f,
                0f,
                dpToPx(2).toFloat()
            )
        }
    }

    private fun configureRightAxis(averageValue: Float, zeroText: String, maxValue: Float) {
        barChart?.apply {
            val averageLineColor = context.getColor(ColorRes.chart_average_line)

            axisRight.apply {
                gridColor = context.getColor(gridLineColor)
                valueFormatter = DecimalValueFormatter(maxValue)
                axisMinimum = 0f
                // With no positive values the axis is fixed at 0–100 so the empty chart still has
                // a scale; otherwise the library derives the maximum from the data.
                if (maxValue == 0f) axisMaximum = 100f
                xOffset = 10f
                setTextStyle(this)
                // A zeroed average from `computeAverageAndMax` therefore draws no dashed line.
                if (averageValue > 0f) {
                    addLimitLine(createAverageLimitLine(averageValue, averageLineColor))
                }
                setCenterAxisLabels(true)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
                setDrawGridLines(true)
                // Forces exactly five evenly spaced labels between the axis minimum and maximum.
                setLabelCount(5, true)
            }

            // The renderer receives the average and its colour, with `zeroText` passed as
            // `avgString`.
            val customRenderer = AverageLineYAxisRenderer(
                viewPortHandler,
                axisRight,
                getTransformer(YAxis.AxisDependency.RIGHT),
                averageLineColor,
                averageValue,
                avgString = zeroText
            )
            setRendererRightYAxis(customRenderer)

            // Bar datasets attach to the left axis by default, so its minimum of 0 anchors the
            // bars even though its labels and lines stay hidden.
            axisLeft.apply {
                axisMinimum = 0f
                xOffset = 10f
                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawZeroLine(false)
            }
        }
    }

    private fun isSmallDataset(size: Int) = size <= 12

    private fun setupChartXAxis(data: List<String>) {
        barChart?.xAxis?.apply {
            position = XAxis.XAxisPosition.BOTTOM
            spaceMax = 0.3f
            spaceMin = 0.3f
            setTextStyle(this)
            granularity = 1f
            valueFormatter = ListLabelFormatter(data)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            // For example, 7 labels give one label per bar, while 30 labels are reduced to five
            // evenly spaced ones.
            if (isSmallDataset(data.size)) {
                setLabelCount(data.size, false)
            } else {
                setLabelCount(5, true)
            }
        }
    }

    // Helper for displaying y-axis values, either as integers (if maxValue == 0) or with 2 decimals
    private class DecimalValueFormatter(private val maxValue: Float) : ValueFormatter() {
        /**
         * A maxValue of 0 prints 25.0 as "25"; otherwise 2 prints as "2.00", using the default
         * locale's decimal separator.
         */
        override fun getFormattedValue(value: Float): String {
            return "${ if (maxValue == 0f) value.toInt() else String.format("%.2f", value)}"
        }
    }

    private class ListLabelFormatter(private val labels: List<String>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // The x position is truncated to a label index, and positions past the end show no
            // text.
            val index = value.toInt()
            return if (index < labels.size) labels[index] else ""
        }
    }

    private fun applyChartData(barData: BarData) {
        barChart?.apply {
            this.data = barData
            animateY(300)
        }
    }

    private fun setChartData(data: List<ChartData2>) {
        // With no datasets the chart keeps no data, so the no-data text from `styleChart` is shown
        // and `applyBarRenderer` returns early.
        if (data.isEmpty()) return
        val entries = data.map { dataSet ->
            val barDataSet = BarDataSet(dataSet.toBarEntries(), dataSet.dataSetName).apply {
                setColor(context.getColor(dataSet.dataSetColor))
                setDrawValues(false)
            }
            barDataSet
        }
        // Three or more datasets produce an empty `BarData`.
        val barData = when (entries.size) {
            1 -> BarData(entries[0])
            2 -> BarData(entries[0], entries[1])
            else -> BarData()
        }
        barData.barWidth = computeBarWidth(data)

        applyChartData(barData)
    }

    private fun ChartData2.toBarEntries(): List<BarEntry> {
        // Each value's position in the list becomes its x coordinate, which `ListLabelFormatter`
        // maps back to a label.
        return values.mapIndexed { index, value -> BarEntry(index.toFloat(), value) }
    }

    private fun createAverageLimitLine(value: Float, color: Int): LimitLine {
        return LimitLine(value).apply {
            lineWidth = 1f
            // Dashes 20 long with gaps of 10, starting at phase 0.
            enableDashedLine(20f, 10f, 0f)
            lineColor = color
        }
    }

    // Compute bar width based on largest dataset
    private fun computeBarWidth(data: List<ChartData2>): Float {
        var largestDataSetSize = 0
        data.forEach { if (it.values.size > largestDataSetSize) largestDataSetSize = it.values.size }

        // Only the largest dataset's size matters: 7 values give 0.6, 12 give 0.7, and any other
        // size gives 0.42.
        return when (largestDataSetSize) {
            7 -> 0.6f
            12 -> 0.7f
            else -> 0.42f
        }
    }

    private fun applyBarRenderer() {
        barChart?.apply {
            // The `return` leaves `applyBarRenderer` entirely when the chart has no data, so the
            // default renderer stays.
            val barSizePx = barWidthToPixels(barData ?: return)
            val customRenderer = RoundedBarChartRenderer(
                this,
                animator,
                viewPortHandler,
                barSizePx
            )
            this.renderer = customRenderer
        }
    }

    private fun barWidthToPixels(barData: BarData): Float {
        // Matches the exact widths produced by `computeBarWidth`: 0.6 → 4 dp, 0.7 → 2 dp, anything
        // else → 1.5 dp.
        return when (barData.barWidth) {
            0.6f -> Utils.convertDpToPixel(4f)
            0.7f -> Utils.convertDpToPixel(2f)
            else -> Utils.convertDpToPixel(1.5f)
        }
    }

    private fun setTextStyle(it: ComponentBase) {
        // The library's text size setter expects dp, so the pixel dimension is converted back to
        // dp first.
        it.textSize = abs(pxToDpFloat(resources.getDimension(Dimens.chart_label_text_size)))
        it.textColor = context.getColor(labelColor)
       context.loadFontOrNull(FontRes.chart_font)
            ?.let { typeface ->
              it.typeface = typeface
            }
    }

    // -------- Swipe/Touch Handling --------

    // Fling gesture swipe horizontal
    private fun installGestureListener() {
        // Set again on each `setup` because the chart instance is new each time.
        barChart?.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
                val startX = me1?.x
                val endX = me2?.x
                if (startX != null && endX != null) {
                    val swipeDirection = when {
                        // A fling whose finger moves right to left means NEXT, and left to right
                        // means PREVIOUS; a purely vertical fling reports nothing.
                        startX > endX -> Direction.NEXT
                        startX < endX -> Direction.PREVIOUS
                        else -> null
                    }
                    if (swipeDirection != null) {
                        onSwipeListener(swipeDirection)
                    }
                }
            }
            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) = doNothing()
            override fun onChartGestureEnd(me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?) = doNothing()
            override fun onChartLongPressed(me: MotionEvent?) = doNothing()
            override fun onChartDoubleTapped(me: MotionEvent?) = doNothing()
            override fun onChartSingleTapped(me: MotionEvent?) = doNothing()
            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) = doNothing()
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) = doNothing()
        }
    }

    /**
     * Only observes events and always returns the default decision; exceptions from pointer
     * lookups are sent to Crashlytics instead of crashing.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            ev?.let { handleTouchEvent(it) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleTouchEvent(event: MotionEvent) {
        // Always takes the pointer at index 0, so `findPointerIndex` resolves to that same first
        // pointer.
        activePointerId = event.getPointerId(0)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.getX(event.findPointerIndex(activePointerId))
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.getX(event.findPointerIndex(activePointerId))
                val dX = lastTouchX - x
                // `lastTouchX` is not updated during MOVE, so the 50 px threshold is measured from
                // the DOWN position; the parent is asked only once per drag.
                if (dX < -50 || dX > 50) {
                    if (!dragging) {
                        dragging = true
                        parent.requestDisallowInterceptTouchEvent(true) // Prevent parent from intercepting
                    }
                }
            }
            // Clears the drag state and lets the parent intercept again for the next gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stop dragging when the touch is released
                dragging = false
                lastTouchX = 0f
                activePointerId = -1
                parent.requestDisallowInterceptTouchEvent(false) // Allow parent to intercept touch
            }
            else -> doNothing()
        }
    }
    /**
     * Colour resources shared by `setTextStyle` and the right-axis grid.
     */
    companion object {

        private val labelColor = ColorRes.chart_label

        private val gridLineColor = ColorRes.chart_grid
    }
}
