package app.schedule2

/**
 * Al cambiar la hora de fin, notifica el indice con el inicio actual y el nuevo fin
 */
internal class TimeSlotEndPickerListener(
    private val callback: (Int, String, String) -> Unit,
    private val index: Int,
    private val timeSlot: ElectricalRateUiModel.WeekSlots.TimeSlot
                                        ) : (Int, Int) -> Unit {
    /**
     * el manejador de cambio de tiempo para la seleccion
     */
    fun onTimeChanged(hour: Int, minute: Int) {
        // Only the end is replaced; the start comes from the slot captured when this listener was
        // built.
        callback(index, timeSlot.start, formatHourMinuteText(hour, minute))
    }

    override fun invoke(p1: Int, p2: Int) {
        onTimeChanged(p1, p2)
    }
}
