/*
 * Holds one named, colored series of float values for a chart.
 */
package chart

data class ChartData(
    val values: List<Float>,
    val dataSetName: String,
    val dataSetColor: Int
)
