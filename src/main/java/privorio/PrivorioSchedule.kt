/*
 * Holds one charging schedule: start and end times, one flag per weekday, type, charging mode,
 * target and status. Times, days, type, mode and status can be changed. However, anyDaySelected
 * and active are computed once at construction, so later edits to the day flags or to enabled
 * leave them stale.
 */
package privorio

data class PrivorioSchedule(val id: Int, var localStartTime: String, var localEndTime: String,
                           var localMondays: Boolean, var localTuesdays: Boolean, var localWednesdays: Boolean,
                           var localThursdays: Boolean, var localFridays: Boolean, var localSaturdays: Boolean,
                           var localSundays: Boolean, var scheduleTypeSupported: Boolean = false,
                           var type: ScheduleType = ScheduleType.REGULAR, val name: String?, val ulid: String?,
                           val timestampInSeconds: Long?, val scheduleModeSupported: Boolean = false,
                           var mode: ChargingCurrent, val target: ChargingPower = ChargingPower.NotAvailable,
                           var enabled: ScheduleStatus = ScheduleStatus.NOT_AVAILABLE,
                           val periodic: RecurrenceMode = RecurrenceMode.RECURRENT_DEFAULT) {

    /** The id under the name most readers use. */
    val scheduleId: Int get() = id

    val anyDaySelected = (localMondays or localTuesdays or localWednesdays or localThursdays or localFridays
            or localSaturdays or localSundays)
    /**
     * DISABLED always gives false. For the other two states, a schedule with no day selected
     * counts as inactive.
     */
    val active = when (enabled) {
        ScheduleStatus.DISABLED -> false
        ScheduleStatus.ENABLED -> anyDaySelected
        ScheduleStatus.NOT_AVAILABLE -> anyDaySelected
    }
}
