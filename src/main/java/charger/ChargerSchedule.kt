package charger

import privorio.ChargingCurrent
import privorio.ScheduleType

/**
 * A charger schedule as the in-memory schedule repository keeps it: local times as four-digit strings and one
 * flag per week day.
 */
data class ChargerSchedule(
    val ordinal: Int,
    val localStartTime: String,
    val localEndTime: String,
    val mon: Boolean,
    val tue: Boolean,
    val wed: Boolean,
    val thu: Boolean,
    val fri: Boolean,
    val sat: Boolean,
    val sun: Boolean,
    val sch: Boolean,
    val type: ScheduleType,
    val scheduleName: String?,
    val ulid: String?,
    val timestampInSeconds: Long?,
    val enabled: Boolean,
    val mode: ChargingCurrent
)
