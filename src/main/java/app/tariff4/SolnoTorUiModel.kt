/*
 * Tariff display data; the mappers set energyPrice for flat tariffs and seasons for Tou ones.
 */
package app.tariff4

data class SolnoTorUiModel(
    val type: TariffType,
    val name: String,
    val provider: String,
    val currencySymbol: String,
    val energyPrice: Double? = null,
    val seasons: List<SeasonSummaryUiModel>? = null,
)
