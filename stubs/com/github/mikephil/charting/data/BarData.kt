// Stand-in for MPAndroidChart's bar data classes (com.github.PhilJay:MPAndroidChart is not served here):
// they keep the entries, colour and bar width that BarChart draws.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarEntry(val x: Float, val y: Float)

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var barColor = Color.GRAY
        private set

    fun setColor(color: Int) {
        barColor = color
    }

    // Values are not drawn above the bars by this stand-in.
    fun setDrawValues(enabled: Boolean) = Unit
}

class BarData(vararg dataSets: BarDataSet) {
    val dataSets = dataSets.toList()
    var barWidth = 0.85f
}
