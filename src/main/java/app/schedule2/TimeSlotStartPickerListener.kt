package app.schedule2

/**
 * Al cambiar la hora de inicio, notifica el indice con el nuevo inicio y el fin actual
 */
internal class TimeSlotStartPickerListener(
    private val callback: (Int, String, String) -> Unit,
    private val index: Int,
    private val timeSlot: ElectricalRateUiModel.WeekSlots.TimeSlot
                                          ) : (Int, Int) -> Unit {
    /**
     * el manejador de cambio de tiempo para la seleccion
     */
    fun onTimeChanged(hour: Int, minute: Int) {
        // Only the start is replaced; the end comes from the slot captured when this listener was
        // built.
        callback(index, formatHourMinuteText(hour, minute), timeSlot.end)
    }

    override fun invoke(p1: Int, p2: Int) {
        onTimeChanged(p1, p2)
    }
}
