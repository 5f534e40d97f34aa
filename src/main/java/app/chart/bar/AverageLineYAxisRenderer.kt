package app.chart.bar

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Right-axis renderer of the chart molecule: the axis with an average line of averageLineColor at
 * averageValue, labelled avgString.
 */
class AverageLineYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    val averageLineColor: Int,
    val averageValue: Float,
    val avgString: String,
) : YAxisRenderer(viewPortHandler, yAxis, trans)
