package tariffs2

import app.util5.generateId
import briberio.TariffConfigBribeRioUIModel
import tariff.configuration.TariffConfigViewState
import tariffs.Tariff
import java.time.LocalDate
import java.time.YearMonth

class TariffMapper {

    /**
     * Maps a flat-rate state to a Tariff object.
     */
    fun mapFlatState(state: TariffConfigViewState.EnergyPrice): Tariff {
        // Tariff name and provider come from the provider step before the price.
        val tariffDetailsState = state.previousState.uiModel

        // Price text that does not parse becomes 0.0 rather than failing the mapping.
        val price = state.uiModel.energyPrice.toDoubleOrNull() ?: 0.0

        return Tariff(
            id = String.generateId(),
            currency = null,
            enabled = true,
            kind = Tariff.RateType.FLAT,
            name = tariffDetailsState.tariffName,
            provider = tariffDetailsState.electricityProvider,
            rate = Tariff.Rate.Flat(price = price),
        )
    }

    /**
     * Maps a ToU state to a Tariff object.
     */
    fun mapTouState(state: TariffConfigViewState.BribeRio): Tariff {
        // The ToU flow has one more step (the seasons) between the provider and the rates.
        val tariffDetailsState = state.previousState.previousState.uiModel

        val uiModel = state.uiModel
        val seasons = mutableListOf<Tariff.Season>()

        // Season 1 is always added. Season 2 is added only when present.
        seasons.add(buildSeason(uiModel.season1, "Season 1"))
        uiModel.season2?.let { season2 ->
            seasons.add(buildSeason(season2, "Season 2"))
        }

        return Tariff(
            id = String.generateId(),
            currency = null,
            enabled = true,
            kind = Tariff.RateType.TOU,
            name = tariffDetailsState.tariffName,
            provider = tariffDetailsState.electricityProvider,
            rate = Tariff.Rate.Tou(seasons = seasons),
        )
    }

    /**
     * Each rate yields one period per weekday slot (days 1-5) and one per weekend slot (days 6-7).
     * Each period takes the kind of its rate number.
     */
    private fun buildSeason(uiSeason: TariffConfigBribeRioUIModel.Season, seasonName: String): Tariff.Season {
        val tariffPeriods = mutableListOf<Tariff.Period>()

        uiSeason.rates.forEach { rate ->
            // Weekdays
            rate.weekdays.slots.forEach { slot ->
                val price = rate.energyPrice.toDoubleOrNull() ?: 0.0
                tariffPeriods.add(
                    Tariff.Period(
                        kind = periodKind(rate.rateNumber),
                        price = price,
                        startTime = formatTime(slot.start),
                        endTime = formatTime(slot.end),
                        daysOfWeek = listOf(1, 2, 3, 4, 5),
                    ),
                )
            }

            // Weekends
            val weekendSchedule = if (rate.useSameSlotsOnWeekends) rate.weekdays else rate.weekends
            // When weekends reuse weekday slots, those slots are added again as separate periods
            // for days 6 and 7.
            weekendSchedule.slots.forEach { slot ->
                val price = rate.energyPrice.toDoubleOrNull() ?: 0.0
                tariffPeriods.add(
                    Tariff.Period(
                        kind = periodKind(rate.rateNumber),
                        price = price,
                        startTime = formatTime(slot.start),
                        endTime = formatTime(slot.end),
                        daysOfWeek = listOf(6, 7),
                    ),
                )
            }
        }

        // The season is named by the name passed in, e.g. "Season 1".
        return Tariff.Season(
            name = seasonName,
            startDate = formatMonthBoundary(uiSeason.startMonth, isStart = true),
            endDate = formatMonthBoundary(uiSeason.endMonth, isStart = false),
            periods = tariffPeriods,
        )
    }

    /**
     * A season holds up to six rates; rate n takes the n-th of the six period kinds the summary reads.
     */
    private fun periodKind(rateNumber: Int): String =
        listOf("super_off_peak", "off_peak", "shoulder", "peak", "high_peak", "critical_peak")[(rateNumber - 1).coerceIn(0, 5)]

    /**
     * Four digits become HH:mm, e.g. "0730" -> "07:30". Any other text is returned unchanged.
     */
    private fun formatTime(time: String): String {
        if (time.length == 4 && time.all { it.isDigit() }) {
            return "${time.substring(0, 2)}:${time.substring(2, 4)}"
        }
        return time
    }

    /**
     * Gives MM-dd for the first or last day of the month in the current year, e.g. "02-28", or
     * "02-29" in a leap year. A month outside 1-12 throws from YearMonth.of.
     */
    private fun formatMonthBoundary(month: Int, isStart: Boolean): String {
        val yearMonth = YearMonth.of(LocalDate.now().year, month)
        val day = if (isStart) 1 else yearMonth.lengthOfMonth()
        return "%02d-%02d".format(month, day)
    }

}
