/*
 * Bundles chart series with x-axis labels and optional texts, defaulting empty.
 */
package chart

data class ChartMoleculeModel(
    val data: List<ChartData>,
    val xAxisData: List<String>,
    val averageText: String = "",
    val zeroText: String = "",
    val emptyMsg: String = "",
)
