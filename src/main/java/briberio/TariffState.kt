/*
 * Models a tariff-configuration screen as loading, failed, or loaded with a UI model, a currency
 * symbol and modal state. The loaded state turns the model's first and optional second season into
 * plain Season and Rate values, with each time slot as a start-to-end string pair. It also derives
 * selection and add/remove flags from the seasons' uncovered slots and the first season's rate
 * count.
 */
package briberio

import app.schedule2.ElectricalRateUiModel
import app.schedule2.ElectricalRateUiModel.WeekSlots
import app.schedule2.ElectricalRateUiModel.WeekSlots.TimeSlot
import app.viewmodel.ViewState

sealed class TariffState : ViewState {

    data object Loading : TariffState()
    data object LoadingError : TariffState()
    data class Loaded(
        val model: TariffConfigBribeRioUIModel,
        val currencySymbol: String,
        val showModal: ShowModal = ShowModal.NotVisible,
    ) : TariffState() {

        val isSelectable: Boolean
            get() {
                // True only when no converted season has uncovered slots; with season2 null, the
                // elvis yields false, so only season1 decides.
                return !toSeason().hasMissingSlots && !(toSeasonOrNull()?.hasMissingSlots ?: false)
            }

        /**
         * Reads only the first season's count, even when a second season exists.
         */
        val rateCount: Int
            get() = model.season1RateCount

        fun toSeason(): Season = model.season1.toStateSeason()

        fun toSeasonOrNull(): Season? = model.season2?.toStateSeason()

        /**
         * Rebuilds the Season on every call, so each flag access repeats the conversion; rate
         * order is kept as in the model.
         */
        private fun TariffConfigBribeRioUIModel.Season.toStateSeason(): Season =
            Season(
                rates = rates.map {
                    Rate(
                        rateNumber = it.rateNumber,
                        energyPrice = it.energyPrice,
                        useSameSlotsOnWeekends = it.useSameSlotsOnWeekends,
                        weekDaysTimeSlots = it.weekdays.let(::toSlotPairs),
                        weekendsTimeSlots = it.weekends.let(::toSlotPairs)
                    )
                },
                startMonthFrom1To12 = startMonth,
                endMonthFrom1To12 = endMonth,
                // The season's slot lists hold the parts of the day no rate covers (TimeSlots.normalize).
                weekendMissingSlots = weekendSlots,
                weekDaysMissingSlots = weekdaySlots,
            )

        /**
         * Both flags read season1RateCount. A count of 3 makes canRemoveRate and canAddRate
         * true; a count of 6 makes only canRemoveRate true.
         */
        val canRemoveRate: Boolean
            get() = model.season1RateCount > 2

        val canAddRate: Boolean
            get() = model.season1RateCount < 6

        data class Season(
            val rates: List<Rate>,
            val startMonthFrom1To12: Int,
            val endMonthFrom1To12: Int,
            val weekendMissingSlots: List<TimeSlot>,
            val weekDaysMissingSlots: List<TimeSlot>,
        ) {

            /**
             * Any single uncovered slot on either day type makes the season incomplete and
             * isSelectable false.
             */
            val hasMissingSlots: Boolean
                get() = weekendMissingSlots.isNotEmpty() || weekDaysMissingSlots.isNotEmpty()
        }

        sealed interface ShowModal {
            data object NotVisible : ShowModal

            /**
             * isSeasonOne tells which season the edited rates belong to; selectedRate is carried
             * separately from the full rates list.
             */
            data class Visible(
                val isSeasonOne: Boolean,
                val selectedRate: ElectricalRateUiModel,
                val rates: List<ElectricalRateUiModel>,
            ) : ShowModal
        }

        /**
         * Keeps slot order; an empty slot list yields an empty list.
         */
        private fun toSlotPairs(weekSlots: WeekSlots): List<Pair<String, String>> =
            weekSlots.slots.map { it.run(::toSlotPair) }

        private fun toSlotPair(slot: TimeSlot): Pair<String, String> = slot.start to slot.end

        /**
         * Weekend slots are stored even when useSameSlotsOnWeekends is set; nothing here
         * reconciles the two lists.
         */
        data class Rate(
            val rateNumber: Int,
            val energyPrice: String,
            val useSameSlotsOnWeekends: Boolean,
            val weekDaysTimeSlots: List<Pair<String, String>>,
            val weekendsTimeSlots: List<Pair<String, String>>,
        )
    }
}
