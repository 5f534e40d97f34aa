/*
 * Defines every user action the rate-editing screen can send, as a sealed set of UiEvent subtypes
 * that RateViewModel.handleAction matches one by one. Actions without arguments are singleton
 * objects with a fixed toString and hashCode. Actions that carry data are data classes, and each
 * overrides toString with an event-style name that lists its fields. Slot actions come in weekday
 * and weekend pairs and address a slot by its list index.
 */
package app.schedule2

import app.viewmodel.UiEvent

sealed class RateAction : UiEvent {

    object AddWeekdaySlotAction : RateAction() {
        override fun toString(): String = "OnAddTimeSlotOnWeekdays"

        /**
         * An object has a single instance, so a fixed hashCode stays consistent with equals.
         */
        override fun hashCode(): Int = 1438488046
    }

    object AddWeekendSlotAction : RateAction() {
        override fun toString(): String = "OnAddTimeSlotOnWeekends"

        override fun hashCode(): Int = 1438529679
    }

    /**
     * Carries the rate to edit together with the full rate list, which the view model keeps so
     * that conflict checks can compare against the other rates.
     */
    data class CreateRateAction(
        val selectedRate: ElectricalRateUiModel,
        val rates: List<ElectricalRateUiModel>
    ) : RateAction() {
        override fun toString(): String = "OnCreate(selectedRate=$selectedRate, rates=$rates)"
    }

    /**
     * The price stays as raw text here and is only normalized when SaveAction is handled.
     */
    data class EnergyPriceAction(val energyPrice: String) : RateAction() {
        override fun toString(): String = "OnEnergyPriceChanged(energyPrice=$energyPrice)"
    }

    object BackAction : RateAction() {
        override fun toString(): String = "OnBackClicked"

        override fun hashCode(): Int = 953362584
    }

    data class RemoveWeekdaySlotAction(val index: Int) : RateAction() {
        override fun toString(): String = "OnRemoveTimeSlotOnWeekdays(index=$index)"
    }

    data class RemoveWeekendSlotAction(val index: Int) : RateAction() {
        override fun toString(): String = "OnRemoveTimeSlotOnWeekends(index=$index)"
    }
    object SaveAction : RateAction() {
        override fun toString(): String = "OnSaveClicked"

        override fun hashCode(): Int = -1378863294
    }

    data class WeekendSameSlotsAction(val useSameSlots: Boolean) : RateAction() {
        override fun toString(): String = "OnUseSameSlotsOnWeekends(useSameSlots=$useSameSlots)"
    }

    data class WeekdaySlotSelectedAction(val index: Int, val start: String, val end: String) : RateAction() {
        override fun toString(): String = "OnTimeSlotSelectedOnWeekdays(index=$index, start=$start, end=$end)"
    }
    data class WeekendSlotSelectedAction(val index: Int, val start: String, val end: String) : RateAction() {
        override fun toString(): String = "OnTimeSlotSelectedOnWeekends(index=$index, start=$start, end=$end)"
    }
}
