/*
 * Season bounds hold only the leading number of each date string.
 */
package app.tariff4

data class SeasonSummaryUiModel(
    val name: String,
    val startDate: Int,
    val endDate: Int,
    val periods: List<PeriodSummaryUiModel>,
)
