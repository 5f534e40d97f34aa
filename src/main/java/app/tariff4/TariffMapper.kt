/*
 * Builds SolnoTorUiModel display data from a Tariff, with separate entry points for flat and Tou
 * rates; the caller must pick the one matching rate, since each casts it and throws
 * ClassCastException otherwise.
 */
package app.tariff4

import tariffs.Tariff

/**
 * Sets energyPrice from the flat price, leaving seasons null.
 */
fun Tariff.toSolvaRiaUiModel(
    currencySymbol: String
): SolnoTorUiModel {
    val flatRate = rate as Tariff.Rate.Flat
    return SolnoTorUiModel(
        type = kind.toTariffType(),
        name = name,
        provider = provider,
        currencySymbol = currencySymbol,
        energyPrice = flatRate.price,
    )
}

/**
 * Leaves energyPrice null and fills seasons instead.
 */
fun Tariff.toTouTariffUiModel(
    currencySymbol: String
): SolnoTorUiModel {
    val touRate = rate as Tariff.Rate.Tou
    return SolnoTorUiModel(
        type = kind.toTariffType(),
        name = name,
        provider = provider,
        currencySymbol = currencySymbol,
        seasons = touRate.seasons.map { it.toSeasonSummary() },
    )
}

private fun Tariff.RateType.toTariffType(): TariffType {
    return when (this) {
        Tariff.RateType.TOU -> TariffType.TOU
        Tariff.RateType.FLAT -> TariffType.FLAT
    }
}

/**
 * Periods with exactly the same price merge into one summary, taking kind from the first of them,
 * and summaries are ordered highest price first.
 */
private fun Tariff.Season.toSeasonSummary(): SeasonSummaryUiModel {
    // Only the text before the first hyphen is kept, so "06-01" gives 6; a non-numeric prefix
    // throws NumberFormatException.
    return SeasonSummaryUiModel(
        name = name,
        startDate = startDate.split("-")[0].toInt(),
        endDate = endDate.split("-")[0].toInt(),
        periods = periods
            .groupBy { it.price }
            .values
            .map { groups ->
                PeriodSummaryUiModel(
                    kind = groups.first().kind.toPeriodKind(),
                    price = groups.first().price,
                    groupedPeriods = groups.map {
                        GroupedPeriods(
                            startTime = it.startTime,
                            endTime = it.endTime,
                            daysOfWeek = it.daysOfWeek,
                        )
                    }
                )
            }.sortedByDescending { it.price }
    )
}

// Unrecognised kinds fall back to critical peak
private fun String.toPeriodKind(): PeriodKind {
    return when (this) {
        "super_off_peak" -> PeriodKind.SUPER_OFF_PEAK
        "off_peak" -> PeriodKind.OFF_PEAK
        "shoulder" -> PeriodKind.SHOULDER
        "peak" -> PeriodKind.PEAK
        "high_peak" -> PeriodKind.HIGH_PEAK
        else -> PeriodKind.CRITICAL_PEAK
    }
}
