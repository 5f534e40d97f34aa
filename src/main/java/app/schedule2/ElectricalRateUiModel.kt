/*
 * Holds the editable state of one electrical rate: a price string plus weekday and weekend slot
 * lists, with times as four-digit hour-minute strings. WeekSlots edits never change the receiver.
 * They return a copy, or the receiver itself when the index is out of range or no slot is added.
 */
package app.schedule2

import app.util5.empty
import java.util.Locale

data class ElectricalRateUiModel(
    val rateNumber: Int,
    val useSameSlotsOnWeekends: Boolean = false,
    val energyPrice: String = String.empty(),
    val weekdays: WeekSlots = WeekSlots(),
    val weekends: WeekSlots = WeekSlots()
                                ) {
    companion object {
        val default = ElectricalRateUiModel(rateNumber = 1)
    }

    override fun toString(): String =
        "ElectricalRateUIModel(rateNumber=$rateNumber, useSameSlotsOnWeekends=$useSameSlotsOnWeekends, " +
            "energyPrice=$energyPrice, weekdays=$weekdays, weekends=$weekends)"

    data class WeekSlots(val slots: List<TimeSlot> = emptyList()) {
        data class TimeSlot(val start: String, val end: String) {
            override fun toString(): String = "TimeSlotInHours(start=$start, end=$end)"
        }

        // Sin tramos crea uno por defecto; con menos de 5 agrega uno tras el ultimo
        fun withDefaultSlots(): WeekSlots = when {
            slots.isEmpty() -> copy(slots = listOf(TimeSlot("0000", "0700")))
            // Appends a slot that starts one hour after the last end and ends two hours after it:
            // a last end of "0700" gives 800 and 900, so the new slot is "0800" to "0900". A
            // non-numeric end makes toInt throw.
            slots.size < 5  -> copy(
                slots = slots + TimeSlot(
                    start = formatTime(slots.last().end.toInt() + 100),
                    end = formatTime(slots.last().end.toInt() + 200)
                                )
                                        )

            else            -> this
        }

        /**
         * Removing by index shifts every later slot down one place.
         */
        fun removeSlot(slotId: Int): WeekSlots =
            if (slotId in slots.indices) slots.toMutableList().apply { removeAt(slotId) }.let { copy(slots = it) }
            else this

        /**
         * Hours wrap modulo 24 and minutes pass through unchanged, so 2400 becomes "0000" and 2530
         * becomes "0130".
         */
        private fun formatTime(time: Int): String =
            String.format(Locale.getDefault(), "%02d%02d", time / 100 % 24, time % 100)

        fun replaceSlot(index: Int, timeSlot: TimeSlot): WeekSlots =
            if (index in slots.indices) slots.toMutableList().apply { this[index] = timeSlot }
                .let { copy(slots = it) }
            else this

        override fun toString(): String = "TimeSlots(slots=$slots)"

    }
}
