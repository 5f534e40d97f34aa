/*
 * toApiSchedules and toPrivorioSchedules are the two directions of one conversion, and both rest
 * on convert and shifted. convert moves a time between zones and reports how many days its date
 * changed, and shifted rotates the seven weekday flags by that change. Only the start time drives
 * the rotation. The offsets used are the ones in effect today, because convert places the time on
 * the current date. toApiRequests instead copies cached rows into requests with no zone work at
 * all.
 */
package mapper

import com.privorio.sdk.internal.api.request.ScheduleApiRequestEntity
import com.privorio.sdk.internal.api.request.TargetApiEntity
import com.privorio.sdk.internal.api.response.SchedulesResponse
import com.privorio.sdk.internal.api.response.entity.ScheduleEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import privorio.ChargingPower
import privorio.PrivorioSchedule
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import privorio.ScheduleType
import privorio.toChargingCurrent

/**
 * Converts schedules between the cloud API and the app. Times are "HHmm", in UTC on the API side and
 * in the charger's zone (the device zone when it is null) on the app side; when the start time falls
 * on another day in the other zone, the day flags move with it.
 */
object ScheduleMapper {

    /**
     * A null id falls back to the device's default zone. Joda's forID throws on an id it does not
     * recognise.
     */
    private fun zoneOf(valtaRexZone: String?): DateTimeZone =
        valtaRexZone?.let { DateTimeZone.forID(it) } ?: DateTimeZone.getDefault()

    // The time in the other zone, and how many days (-1, 0 or 1) its date lies after today's
    private fun convert(time: String, from: DateTimeZone, to: DateTimeZone): Pair<String, Int> {
        // Reads characters 0 to 1 as hours and 2 to 3 as minutes, placed on today's date in the
        // source zone. A string shorter than four characters, or one that is not digits, throws.
        val source = LocalDate.now(from)
            .toDateTime(LocalTime(time.substring(0, 2).toInt(), time.substring(2, 4).toInt()), from)
        val target = source.withZone(to)
        // Example at UTC+1: 0130 local becomes 0030 UTC with a shift of 0, while 0030 local
        // becomes 2330 UTC with a shift of -1.
        return target.toString("HHmm") to Days.daysBetween(source.toLocalDate(), target.toLocalDate()).days
    }

    // Flags Monday first, each moved by the given number of days
    private fun List<Boolean>.shifted(days: Int) = List(7) { this[(it - days + 7) % 7] }

    /**
     * Builds one request per schedule. scheduleId becomes the position, and the mode's current
     * becomes the maximum current.
     */
    fun toApiSchedules(
        schedules: List<PrivorioSchedule>, chargerId: Long, valtaRexZone: String?, advanced: Boolean
    ): List<ScheduleApiRequestEntity> = schedules.map { schedule ->
        val zone = zoneOf(valtaRexZone)
        // Only the start's day change moves the flags. An end time that crosses midnight
        // differently still gets its converted time but changes no flag.
        val (utcStart, shift) = convert(schedule.localStartTime, zone, DateTimeZone.UTC)
        // Example: with a shift of -1, shifted reads this[(it+1)%7]. For Sunday that is index 6,
        // which reads this[0], so a Monday-only schedule at 0030 in UTC+1 is sent as Sunday at
        // 2330 UTC.
        val days = with(schedule) {
            listOf(localMondays, localTuesdays, localWednesdays, localThursdays, localFridays, localSaturdays, localSundays)
        }.shifted(shift)
        ScheduleApiRequestEntity(
            position = schedule.scheduleId.toLong(),
            chargerId = chargerId,
            utcStartTime = utcStart,
            utcEndTime = convert(schedule.localEndTime, zone, DateTimeZone.UTC).first,
            utcDays = ChargerScheduleDaysEntity(days[0], days[1], days[2], days[3], days[4], days[5], days[6]),
            maxCurrent = schedule.mode.current.toLong(),
            enabled = schedule.active,
            type = schedule.type.id.toLong(),
            name = schedule.name,
            ulid = schedule.ulid,
            timestampInSeconds = schedule.timestampInSeconds,
            repeat = when (schedule.periodic) {
                // RECURRENT_DEFAULT sends no repeat value. Reading back, any repeat other than 0
                // or 1 becomes RECURRENT_DEFAULT again.
                RecurrenceMode.RECURRENT -> 1
                RecurrenceMode.ONE_TIME -> 0
                RecurrenceMode.RECURRENT_DEFAULT -> null
            },
            target = when (val target = schedule.target) {
                is ChargingPower.Active -> TargetApiEntity(1, target.valueInWh)
                // An inactive target is sent as type 0 with value 0. NotAvailable sends no target
                // at all, and a missing target reads back as NotAvailable.
                ChargingPower.Inactive -> TargetApiEntity(0, 0)
                ChargingPower.NotAvailable -> null
            }
        )
    }

    // Cached rows are sent as stored; only 1 counts as enabled, so the -1 of non-advanced chargers goes as false.
    fun List<ChargerScheduleEntity>.toApiRequests(): List<ScheduleApiRequestEntity> = map { schedule ->
        ScheduleApiRequestEntity(
            position = schedule.position,
            chargerId = schedule.chargerId,
            utcStartTime = schedule.utcStartTime,
            utcEndTime = schedule.utcEndTime,
            utcDays = schedule.utcDays,
            maxCurrent = schedule.maxCurrent,
            enabled = schedule.enabled == ChargerScheduleEntity.ENABLED_ENABLED,
            type = schedule.type,
            name = schedule.name,
            ulid = schedule.ulid,
            timestampInSeconds = schedule.timestamp,
            repeat = schedule.repeat,
            target = schedule.target?.let { TargetApiEntity(it.target, it.value) }
        )
    }

    /**
     * Every schedule in the response is converted with the same zone and the same advanced flag.
     */
    fun toPrivorioSchedules(
        response: SchedulesResponse, valtaRexZone: String?, advanced: Boolean
    ): List<PrivorioSchedule> = response.schedules.map { toPrivorioSchedule(it, zoneOf(valtaRexZone), advanced) }

    private fun toPrivorioSchedule(entity: ScheduleEntity, zone: DateTimeZone, advanced: Boolean): PrivorioSchedule {
        // This mirrors toApiSchedules. For example, 2330 UTC on Sunday in UTC+1 gives 0030 with a
        // shift of +1, so the Sunday flag moves to Monday.
        val (localStart, shift) = convert(entity.utcStart, DateTimeZone.UTC, zone)
        val days = with(entity.utcDays) {
            listOf(utcMonday, utcTuesday, utcWednesday, utcThursday, utcFriday, utcSaturday, utcSunday)
        }.shifted(shift)
        return PrivorioSchedule(
            id = entity.id,
            localStartTime = localStart,
            localEndTime = convert(entity.utcStop, DateTimeZone.UTC, zone).first,
            localMondays = days[0],
            localTuesdays = days[1],
            localWednesdays = days[2],
            localThursdays = days[3],
            localFridays = days[4],
            localSaturdays = days[5],
            localSundays = days[6],
            type = ScheduleType.entries.firstOrNull { it.id == entity.type } ?: ScheduleType.REGULAR,
            name = entity.name,
            ulid = entity.ulid,
            timestampInSeconds = entity.timestampInSeconds,
            mode = entity.maxChargingCurrent.toChargingCurrent(),
            target = when (entity.target?.type) {
                0 -> ChargingPower.Inactive
                // Type 1 keeps the value sent by the API, and any type other than 0 or 1 falls to
                // NotAvailable.
                1 -> ChargingPower.Active(entity.target.value)
                else -> ChargingPower.NotAvailable
            },
            enabled = when {
                // Non-advanced chargers always get NOT_AVAILABLE, whatever the entity's enable
                // value says. For advanced chargers, that value chooses between ENABLED and
                // DISABLED.
                !advanced -> ScheduleStatus.NOT_AVAILABLE
                entity.enable.toBoolean() -> ScheduleStatus.ENABLED
                else -> ScheduleStatus.DISABLED
            },
            periodic = when (entity.repeat) {
                // Repeat 0 and 1 map to the two explicit modes; any other value maps to
                // RECURRENT_DEFAULT.
                0 -> RecurrenceMode.ONE_TIME
                1 -> RecurrenceMode.RECURRENT
                else -> RecurrenceMode.RECURRENT_DEFAULT
            }
        )
    }
}
