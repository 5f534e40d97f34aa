// Stand-in for MPAndroidChart's chart components (com.github.PhilJay:MPAndroidChart is not served here),
// with the members the app's ChartMolecule sets; BarChart draws from them. Text sizes and widths are in dp.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var xOffset = 5f
    var textSize = 10f
    var textColor = Color.BLACK
    var typeface: Typeface? = null
}

class Description : ComponentBase() {
    var text = ""
}

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var gridColor = Color.GRAY
    var valueFormatter: ValueFormatter? = null
    var axisMinimum = 0f
    var axisMaximum = 0f
    var granularity = 1f
    var spaceMin = 0f
    var spaceMax = 0f
    val limitLines = mutableListOf<LimitLine>()
    var labelCount = 6
        private set
    var drawsGridLines = true
        private set
    var drawsLabels = true
        private set

    fun addLimitLine(limitLine: LimitLine) {
        limitLines.add(limitLine)
    }

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
    }

    fun setDrawGridLines(enabled: Boolean) {
        drawsGridLines = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawsLabels = enabled
    }

    // The axis line and centred labels are not drawn by this stand-in.
    fun setDrawAxisLine(enabled: Boolean) = Unit

    fun setCenterAxisLabels(enabled: Boolean) = Unit
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
}

class YAxis : AxisBase() {
    enum class AxisDependency { RIGHT }

    fun setDrawZeroLine(enabled: Boolean) = Unit
}

class LimitLine(val limit: Float) : ComponentBase() {
    var lineWidth = 2f
    var lineColor = Color.RED
    var dash: FloatArray? = null
        private set

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dash = floatArrayOf(lineLength, spaceLength, phase)
    }
}
