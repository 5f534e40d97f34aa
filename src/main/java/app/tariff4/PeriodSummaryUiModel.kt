/*
 * One price level in a season, with every window charged at that price.
 */
package app.tariff4

data class PeriodSummaryUiModel(
    val kind: PeriodKind,
    val price: Double,
    val groupedPeriods: List<GroupedPeriods>,
)
