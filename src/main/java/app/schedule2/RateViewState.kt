/*
 * Immutable snapshot of the edited rate and all rates, with derived checks the screen uses to
 * enable controls and to decide whether the rate is valid. The add limits allow 5 slots per day
 * type. When useSameSlotsOnWeekends is set, weekend slots cannot be added and never count as full.
 * isValid requires a nonblank valid price, at least one slot on either day type and no overlap
 * reported by either conflict check.
 */
package app.schedule2

import app.energy2.EnergyPriceUtils
import app.viewmodel.ViewState

data class RateViewState(
    val selectedRate: ElectricalRateUiModel,
    val rates: List<ElectricalRateUiModel>
) : ViewState {

    fun canAddWeekdaySlot() = selectedRate.weekdays.slots.count() < 5
    fun canAddWeekendSlot() = !selectedRate.useSameSlotsOnWeekends && selectedRate.weekends.slots.count() < 5

    fun isEnergyPriceValid() = EnergyPriceUtils.isValidEnergyPrice(selectedRate.energyPrice)
    fun isValid(): Boolean {
        return selectedRate.energyPrice.isNotBlank()
                && isEnergyPriceValid()
                && (selectedRate.weekdays.slots.isNotEmpty() || selectedRate.weekends.slots.isNotEmpty())
                && !hasConflictingWeekendSlots()
                && !hasConflictingWeekdaySlots()
    }

    fun isWeekdaySlotsFull() = selectedRate.weekdays.slots.count() >= 5

    fun isWeekendSlotsFull() = selectedRate.weekends.slots.count() >= 5 && !selectedRate.useSameSlotsOnWeekends

    /**
     * Compares the selected rate's weekday slots with the weekday slots of every other rate,
     * matched by rateNumber; TimeSlots.overlapsWith also reports overlaps among the selected slots
     * themselves.
     */
    fun hasConflictingWeekendSlots(): Boolean {
        val existingSlots = rates
            .filterNot { it.rateNumber == selectedRate.rateNumber }
            .map { it.weekdays.slots }.flatten()
        return TimeSlots.overlapsWith(selectedRate.weekdays.slots, existingSlots)
    }

    /**
     * Compares weekend slots, using weekday slots instead for any rate, selected or other, that
     * has useSameSlotsOnWeekends set. For example, another rate with the flag set and weekday slot
     * 0000–0700 conflicts with a selected weekend slot of 0600–0800.
     */
    fun hasConflictingWeekdaySlots(): Boolean {
        val existingSlots = rates
            .filterNot { it.rateNumber == selectedRate.rateNumber }
            .map { if (it.useSameSlotsOnWeekends) it.weekdays.slots else it.weekends.slots }.flatten()

        val newSlots = if (selectedRate.useSameSlotsOnWeekends) selectedRate.weekdays.slots else selectedRate.weekends.slots
        return TimeSlots.overlapsWith(newSlots, existingSlots)
    }

    override fun toString(): String = "ElectricalRateViewState(selectedRate=$selectedRate, rates=$rates)"
}
