package tariffs2

import app.util5.generateId
import briberio.TariffBribeRioUiModel
import tariff.configuration.TariffConfigViewState
import tariffs.Tariff
import java.time.LocalDate
import java.time.YearMonth

class TariffMapper {

    /**
     * Maps a flat-rate state to a Tariff object.
     */
    fun mapFlatState(state: TariffConfigViewState.EnergyPrice): Tariff {
        // Tariff name and provider come from the details state two steps back in the flow.
        val tariffDetailsState = state.previousState.previousState

        // Price text that does not parse becomes 0.0 rather than failing the mapping.
        val price = state.uiModel.energyPrice.toDoubleOrNull() ?: 0.0

        return Tariff(
            id = String.generateId(),
            power = null,
            isEnabled = true,
            rateType = Tariff.RateType.FLAT,
            name = tariffDetailsState.tariffName,
            provider = tariffDetailsState.electricityProvider,
            rate = Tariff.Rate.FlatRate(price = price),
        )
    }

    /**
     * Maps a ToU state to a Tariff object.
     */
    fun mapTouState(state: TariffConfigViewState.BribeRio): Tariff {
        // The ToU flow has one more step, so the details state sits three steps back.
        val tariffDetailsState = state.previousState.previousState.previousState

        val uiModel = state.uiModel
        val seasons = mutableListOf<Tariff.Season>()

        // Season 1 is always added. Season 2 is added only when present.
        seasons.add(buildSeason(uiModel.season1, "Season 1"))
        uiModel.season2?.let { season2 ->
            seasons.add(buildSeason(season2, "Season 2"))
        }

        return Tariff(
            id = String.generateId(),
            power = null,
            isEnabled = true,
            rateType = Tariff.RateType.TOU,
            name = tariffDetailsState.tariffName,
            provider = tariffDetailsState.electricityProvider,
            rate = Tariff.Rate.TouRate(seasons = seasons),
        )
    }

    /**
     * Each rate yields one period per weekday slot (days 1-5) and one per weekend slot (days 6-7).
     * Every period gets a fresh id.
     */
    private fun buildSeason(uiSeason: TariffBribeRioUiModel.Season, seasonName: String): Tariff.Season {
        val tariffPeriods = mutableListOf<Tariff.Period2>()

        uiSeason.rates.forEach { rate ->
            // Weekdays
            rate.weekdays.slots.forEach { slot ->
                val price = rate.energyPrice.toDoubleOrNull() ?: 0.0
                tariffPeriods.add(
                    Tariff.Period2(
                        id = String.generateId(),
                        price = price,
                        fromTime = formatTime(slot.start),
                        toTime = formatTime(slot.end),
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
                    Tariff.Period2(
                        id = String.generateId(),
                        price = price,
                        fromTime = formatTime(slot.start),
                        toTime = formatTime(slot.end),
                        daysOfWeek = listOf(6, 7),
                    ),
                )
            }
        }

        // The season id is the name passed in, e.g. "Season 1".
        return Tariff.Season(
            id = seasonName,
            from = formatMonthBoundary(uiSeason.startMonth, isStart = true),
            to = formatMonthBoundary(uiSeason.endMonth, isStart = false),
            periods = tariffPeriods,
        )
    }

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
