// Stand-in for MPAndroidChart's renderer base classes (com.github.PhilJay:MPAndroidChart is not served
// here), for the app's own renderers to extend; BarChart keeps the ones set on it.
package com.github.mikephil.charting.renderer

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class YAxisRenderer(
    protected val viewPortHandler: ViewPortHandler,
    protected val yAxis: YAxis,
    protected val trans: Transformer,
)

open class BarChartRenderer(
    protected val chart: BarChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler,
)
