/*
 * Holds the editable tariff: a first season, an optional second season and a loading flag. Season
 * is immutable, so addRate, removeLastRate and replaceRate each return a changed copy, or the same
 * instance when nothing changes. The slot getters gather every rate's slots and merge them through
 * TimeSlots.normalize.
 */
package briberio

import app.schedule2.ElectricalRateUiModel
import app.schedule2.TimeSlots

data class TariffConfigBribeRioUIModel(
    val season1: Season = Season(),
    val season2: Season? = null,
    val isLoading: Boolean = false,
) {
    /**
     * Counts only season1's rates.
     */
    val season1RateCount: Int
        get() = season1.rates.size

    data class Season(
        val startMonth: Int = 1,
        val endMonth: Int = 12,
        val rates: List<ElectricalRateUiModel> = listOf(
            ElectricalRateUiModel(rateNumber = 1),
            ElectricalRateUiModel(rateNumber = 2),
        ),
    ) {
        // A season holds between two and six rates.
        fun addRate(): Season {
            val currentRates = rates
            // At six rates the same Season comes back. A new rate is numbered size + 1, so after
            // rates 1 and 2 the next one is rate 3.
            return if (currentRates.size < 6) {
                val newRate =
                    ElectricalRateUiModel(rateNumber = currentRates.size + 1)
                copy(rates = currentRates + newRate)
            } else {
                this
            }
        }

        fun removeLastRate(): Season {
            val currentRates = rates
            // Two rates is the floor. With exactly two rates nothing is removed and the same
            // instance is returned.
            return if (currentRates.size > 2) {
                val newRates = currentRates.toMutableList()
                newRates.removeAt(currentRates.lastIndex)
                copy(rates = newRates)
            } else {
                this
            }
        }

        fun replaceRate(rate: ElectricalRateUiModel): Season {
            val currentRates = rates
            // Matches by rateNumber, not by position. Only the first match is replaced, and a
            // number that is not present leaves the season unchanged.
            val index = currentRates.indexOfFirst { rate.rateNumber == it.rateNumber }
            if (index != -1) {
                val newRates = currentRates.toMutableList()
                newRates[index] = rate
                return copy(rates = newRates)
            }
            return this
        }

        val weekdaySlots: List<ElectricalRateUiModel.WeekSlots.TimeSlot>
            get() = TimeSlots.normalize(
                rates.flatMap {
                    if (it.useSameSlotsOnWeekends) {
                        it.weekdays.slots
                    } else {
                        it.weekdays.slots
                    }
                }
            )

        val weekendSlots: List<ElectricalRateUiModel.WeekSlots.TimeSlot>
            get() = TimeSlots.normalize(
                rates.flatMap {
                    // A rate that reuses its weekday slots puts its weekday slots into the weekend
                    // list as well.
                    if (it.useSameSlotsOnWeekends) {
                        it.weekdays.slots
                    } else {
                        it.weekends.slots
                    }
                }
            )
    }

    companion object
}
