/*
 * Converts charging schedules between the app model PrivorioSchedule, the cached
 * ChargerScheduleEntity, two API response shapes and two request shapes. The main work is a
 * weekday remap. Day flags are stored by UTC day, so whenever isNextDayShift or isPreviousDayShift
 * holds for the local start time in the given zone, every day flag moves one position. Each
 * encoder's day table is undone by the matching decoder's table. Targets, recurrence and enabled
 * state travel as small integer codes (1/0 and sometimes -1 or null). The helpers here translate
 * those codes in both directions. The object keeps only two constant fields, so its functions can
 * be called in any order.
 */
package app.mapping

import app.bapi.request.ScheduleRequestEntity
import app.bapi.request.TargetRequestEntity
import app.util5.currentLocale
import app.util5.isNextDayShift
import app.util5.isOne
import app.util5.isPreviousDayShift
import app.util5.localToUtc
import app.util5.toInt
import app.util5.toLocalTime
import bapi.response.entity.ScheduleClear
import bapi.response.entity.ScheduleEntity2
import bapi.response.entity.TargetEntity2
import com.privorio.sdk.internal.api.request.ScheduleApiRequestEntity
import com.privorio.sdk.internal.api.request.TargetApiEntity
import com.privorio.sdk.internal.api.response.SchedulesResponse
import com.privorio.sdk.internal.api.response.entity.ScheduleEntity
import com.privorio.sdk.internal.api.response.entity.TargetEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerTargetEntity
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import privorio.ScheduleType
import privorio.PrivorioSchedule
import privorio.toChargingCurrent
import privorio.withOffset

internal object ScheduleMapper {
    /**
     * Fallback repeat code used by toChargerScheduleData when the cached repeat is null.
     * toRecurrenceType reads 0 as ONE_TIME.
     */
    private val DEFAULT_VALUE = 0

    /**
     * Typed Nothing? so it fits the Int? return of toRecurrenceCode, where it encodes
     * RECURRENT_DEFAULT as an absent value.
     */
    private val NULL_INTEGER: Nothing? = null

    /**
     * Cache form of a target. Active becomes (1, Wh) and Inactive becomes (0, 0). NotAvailable
     * stores no target row at all, which toChargerScheduleData later sends as (0, 0).
     */
    private fun toChargerTargetEntity(target: ChargingPower): ChargerTargetEntity? =
        when (target) {
            is ChargingPower.Active -> ChargerTargetEntity(1, target.valueInWh)
            ChargingPower.Inactive -> ChargerTargetEntity(0, 0)
            ChargingPower.NotAvailable -> null
        }

    /**
     * Unlike the cache variant, this also accepts a null target and sends (-1, 0) for it.
     * NotAvailable produces no target object, so an absent target has two distinct encodings.
     */
    private fun toTargetApiEntity(target: ChargingPower?): TargetApiEntity? =
        when (target) {
            is ChargingPower.Active -> TargetApiEntity(1, target.valueInWh)
            ChargingPower.Inactive -> TargetApiEntity(0, 0)
            ChargingPower.NotAvailable -> null
            null -> TargetApiEntity(-1, 0)
        }

    /**
     * Flattens a cached schedule into the request shape. Days become a seven-element list indexed
     * Sunday 0 through Saturday 6. A missing target is sent as (0, 0), the same as Inactive. A
     * null repeat is sent as 0.
     */
    fun ChargerScheduleEntity.toChargerScheduleData(): ScheduleRequestEntity {
        val schedule = this
        return ScheduleRequestEntity(
            scheduleId = schedule.position.toInt(),
            utcStartTime = schedule.utcStartTime.toInt(),
            utcEndTime = schedule.utcEndTime.toInt(),
            utcDays = listOf(
                schedule.utcDays.utcSunday.toInt(),
                schedule.utcDays.utcMonday.toInt(),
                schedule.utcDays.utcTuesday.toInt(),
                schedule.utcDays.utcWednesday.toInt(),
                schedule.utcDays.utcThursday.toInt(),
                schedule.utcDays.utcFriday.toInt(),
                schedule.utcDays.utcSaturday.toInt()
            ),
            maxChargingCurrent = schedule.maxCurrent.toInt(),
            type = schedule.type.toInt(),
            name = schedule.name,
            ulid = schedule.ulid,
            timestamp = schedule.timestamp,
            enabled = schedule.enabled.toInt(),
            target = schedule.target?.let { TargetRequestEntity(it.target, it.value) }
                ?: TargetRequestEntity(0, 0),
            repeat = schedule.repeat ?: DEFAULT_VALUE
        )
    }

    /**
     * Copies the stored code and value unchanged, so a cached code passes straight through to the
     * API.
     */
    private fun toTargetApi(target: ChargerTargetEntity): TargetApiEntity =
        TargetApiEntity(target.target, target.value)

    /**
     * Cache to API request, field by field. enabled goes through the private Long.toBoolean, so
     * only 1 becomes true: a cached -1 (non-advanced) and 0 are both sent as false. A null repeat
     * or target stays null.
     */
    private fun toScheduleApiRequest(schedule: ChargerScheduleEntity): ScheduleApiRequestEntity =
        ScheduleApiRequestEntity(
            scheduleId = schedule.position,
            chargerId = schedule.chargerId,
            utcStartTime = schedule.utcStartTime,
            utcEndTime = schedule.utcEndTime,
            utcDays = schedule.utcDays,
            maxChargingCurrent = schedule.maxCurrent,
            enabled = schedule.enabled.toBoolean(),
            type = schedule.type,
            name = schedule.name,
            ulid = schedule.ulid,
            timestamp = schedule.timestamp,
            repeat = schedule.repeat,
            target = schedule.target?.let(::toTargetApi)
        )

    /**
     * Model to API request. Its day table must stay identical to the one in
     * toChargerScheduleEntity and remain the inverse of the one in ScheduleEntity.toScheduleModel,
     * or days will drift on a round trip.
     */
    private fun toScheduleApiRequest(
        schedule: PrivorioSchedule,
        chargerId: Long,
        valtaRexZone: String,
        advanced: Boolean
    ): ScheduleApiRequestEntity {
        // The shift is judged from the local start time alone. The end time never affects which
        // day table is used.
        val isNextDayShift = isNextDayShift(schedule.localStartTime, valtaRexZone)
        val isPreviousDayShift = isPreviousDayShift(schedule.localStartTime, valtaRexZone)
        // On a next-day shift, each UTC day takes the following local day's flag: utcMonday from
        // localTuesdays, and utcSunday wraps around to localMondays. On a previous-day shift it
        // takes the preceding local day's flag, with utcMonday from localSundays. With no shift,
        // the days map one to one.
        val utcDays = ChargerScheduleDaysEntity(
            utcMonday = when {
                isNextDayShift -> schedule.localTuesdays
                isPreviousDayShift -> schedule.localSundays
                else -> schedule.localMondays
            },
            utcTuesday = when {
                isNextDayShift -> schedule.localWednesdays
                isPreviousDayShift -> schedule.localMondays
                else -> schedule.localTuesdays
            },
            utcWednesday = when {
                isNextDayShift -> schedule.localThursdays
                isPreviousDayShift -> schedule.localTuesdays
                else -> schedule.localWednesdays
            },
            utcThursday = when {
                isNextDayShift -> schedule.localFridays
                isPreviousDayShift -> schedule.localWednesdays
                else -> schedule.localThursdays
            },
            utcFriday = when {
                isNextDayShift -> schedule.localSaturdays
                isPreviousDayShift -> schedule.localThursdays
                else -> schedule.localFridays
            },
            utcSaturday = when {
                isNextDayShift -> schedule.localSundays
                isPreviousDayShift -> schedule.localFridays
                else -> schedule.localSaturdays
            },
            utcSunday = when {
                isNextDayShift -> schedule.localMondays
                isPreviousDayShift -> schedule.localSaturdays
                else -> schedule.localSundays
            }
        )

        return ScheduleApiRequestEntity(
            scheduleId = schedule.scheduleId.toLong(),
            chargerId = chargerId,
            utcStartTime = localToUtc(schedule.localStartTime),
            utcEndTime = localToUtc(schedule.localEndTime),
            utcDays = utcDays,
            maxChargingCurrent = schedule.mode.current.toLong(),
            enabled = when (advanced) {
                // Both branches resolve to isActive, so the request's enabled value matches
                // isActive whatever advanced is. The cache encoder, by contrast, writes -1 when
                // advanced is false.
                false -> schedule.isActive
                true -> when {
                    schedule.isActive -> true
                    else -> false
                }
            },
            type = schedule.type.id.toLong(),
            ulid = schedule.ulid,
            name = schedule.name,
            timestamp = schedule.timestampInSeconds,
            repeat = schedule.periodic.toRecurrenceCode(),
            target = toTargetApiEntity(schedule.target)
        )
    }

    /**
     * Inverse of toRecurrenceType. RECURRENT maps to 1 and ONE_TIME to 0, and RECURRENT_DEFAULT
     * maps to null, which toRecurrenceType turns back into RECURRENT_DEFAULT.
     */
    private fun RecurrenceMode.toRecurrenceCode(): Int? =
        when (this) {
            RecurrenceMode.RECURRENT -> 1
            RecurrenceMode.ONE_TIME -> 0
            RecurrenceMode.RECURRENT_DEFAULT -> NULL_INTEGER
        }

    /**
     * Only 1L is true. 0L, the cache's -1L and every other value are false. This private extension
     * applies to Long inside the object, while parseEnabledState uses the standard
     * String.toBoolean.
     */
    private fun Long.toBoolean(): Boolean {
        return when (this) {
            0L -> false
            1L -> true
            else -> false
        }
    }

    /**
     * When target is null, the safe call yields a null type and the result is NotAvailable. Type 1
     * implies a non-null target, so target.value is readable there. Codes other than 0 and 1, such
     * as -1, also give NotAvailable.
     */
    private fun toTargetValue(target: TargetEntity?): ChargingPower =
        when (target?.type) {
            0 -> ChargingPower.Inactive
            1 -> ChargingPower.Active(target.value)
            else -> ChargingPower.NotAvailable
        }

    /**
     * Null and any unknown code fall back to RECURRENT_DEFAULT, so the 1/0/null codes from
     * toRecurrenceCode round-trip.
     */
    private fun toRecurrenceType(value: Int?): RecurrenceMode =
        when (value) {
            0 -> RecurrenceMode.ONE_TIME
            1 -> RecurrenceMode.RECURRENT
            else -> RecurrenceMode.RECURRENT_DEFAULT
        }

    /**
     * An unknown type id silently becomes REGULAR rather than failing, so an unrecognised type is
     * lost if the schedule is written back.
     */
    private fun findScheduleType(id: Int) = ScheduleType.entries.firstOrNull { it.id == id } ?: ScheduleType.REGULAR

    /**
     * For a non-advanced charger the stored value is ignored and NOT_AVAILABLE is returned.
     * Otherwise the standard String.toBoolean is applied, which is true only for "true" in any
     * letter case, so a value such as "1" yields DISABLED.
     */
    private fun parseEnabledState(value: String, advanced: Boolean): ScheduleStatus =
        when {
            !advanced -> ScheduleStatus.NOT_AVAILABLE
            else -> when (value.toBoolean()) {
                true -> ScheduleStatus.ENABLED
                false -> ScheduleStatus.DISABLED
            }
        }

    /**
     * Decodes an API response into the model using the inverse day table. For example, with a
     * next-day shift localMondays reads utcSunday, which is exactly where both encoders put
     * localMondays, so the flag returns to Monday.
     */
    fun ScheduleEntity.toScheduleModel(
        valtaRexZone: String,
        advanced: Boolean
    ): PrivorioSchedule {
        val utcDays = utcDays
        // The shift is decided from the start time after conversion to local time, mirroring the
        // encoders, which test the model's localStartTime.
        val startTime = utcStart.toLocalTime()
        val stopTime = utcStop.toLocalTime()
        val isNextDayShift = isNextDayShift(startTime, valtaRexZone)
        val isPreviousDayShift = isPreviousDayShift(startTime, valtaRexZone)

        return PrivorioSchedule(
            scheduleId = id,
            localStartTime = startTime,
            localEndTime = stopTime,
            localMondays = when {
                isNextDayShift -> utcDays.utcSunday
                isPreviousDayShift -> utcDays.utcTuesday
                else -> utcDays.utcMonday
            },
            localTuesdays = when {
                isNextDayShift -> utcDays.utcMonday
                isPreviousDayShift -> utcDays.utcWednesday
                else -> utcDays.utcTuesday
            },
            localWednesdays = when {
                isNextDayShift -> utcDays.utcTuesday
                isPreviousDayShift -> utcDays.utcThursday
                else -> utcDays.utcWednesday
            },
            localThursdays = when {
                isNextDayShift -> utcDays.utcWednesday
                isPreviousDayShift -> utcDays.utcFriday
                else -> utcDays.utcThursday
            },
            localFridays = when {
                isNextDayShift -> utcDays.utcThursday
                isPreviousDayShift -> utcDays.utcSaturday
                else -> utcDays.utcFriday
            },
            localSaturdays = when {
                isNextDayShift -> utcDays.utcFriday
                isPreviousDayShift -> utcDays.utcSunday
                else -> utcDays.utcSaturday
            },
            localSundays = when {
                isNextDayShift -> utcDays.utcSaturday
                isPreviousDayShift -> utcDays.utcMonday
                else -> utcDays.utcSunday
            },
            type = findScheduleType(type),
            name = name,
            ulid = ulid,
            timestampInSeconds = timestampInSeconds,
            mode = maxChargingCurrent.toChargingCurrent(),
            active = parseEnabledState(enable, advanced),
            target = toTargetValue(target),
            periodic = toRecurrenceType(repeat)
        )
    }

    /**
     * Model to cache row. Times and the day table match toScheduleApiRequest. The differences are
     * a three-state enabled value, a nullable target with no -1 code, and scheduleId stored as
     * position.
     */
    fun PrivorioSchedule.toChargerScheduleEntity(
        chargerId: Long,
        valtaRexZone: String,
        advanced: Boolean
    ): ChargerScheduleEntity {
        val schedule = this
        val isNextDayShift = isNextDayShift(schedule.localStartTime, valtaRexZone)
        val isPreviousDayShift = isPreviousDayShift(schedule.localStartTime, valtaRexZone)
        val utcDays = ChargerScheduleDaysEntity(
            utcMonday = when {
                isNextDayShift -> schedule.localTuesdays
                isPreviousDayShift -> schedule.localSundays
                else -> schedule.localMondays
            },
            utcTuesday = when {
                isNextDayShift -> schedule.localWednesdays
                isPreviousDayShift -> schedule.localMondays
                else -> schedule.localTuesdays
            },
            utcWednesday = when {
                isNextDayShift -> schedule.localThursdays
                isPreviousDayShift -> schedule.localTuesdays
                else -> schedule.localWednesdays
            },
            utcThursday = when {
                isNextDayShift -> schedule.localFridays
                isPreviousDayShift -> schedule.localWednesdays
                else -> schedule.localThursdays
            },
            utcFriday = when {
                isNextDayShift -> schedule.localSaturdays
                isPreviousDayShift -> schedule.localThursdays
                else -> schedule.localFridays
            },
            utcSaturday = when {
                isNextDayShift -> schedule.localSundays
                isPreviousDayShift -> schedule.localFridays
                else -> schedule.localSaturdays
            },
            utcSunday = when {
                isNextDayShift -> schedule.localMondays
                isPreviousDayShift -> schedule.localSaturdays
                else -> schedule.localSundays
            }
        )

        return ChargerScheduleEntity(
            position = schedule.scheduleId.toLong(),
            chargerId = chargerId,
            utcStartTime = localToUtc(schedule.localStartTime),
            utcEndTime = localToUtc(schedule.localEndTime),
            utcDays = utcDays,
            enabled = when (advanced) {
                // -1 marks a schedule on a non-advanced charger. Later,
                // toScheduleApiRequest(ChargerScheduleEntity) sends it as false and
                // toChargerScheduleData sends the raw code.
                false -> -1L
                true -> if (schedule.isActive) 1L else 0L
            },
            type = schedule.type.id.toLong(),
            name = schedule.name,
            ulid = schedule.ulid,
            timestamp = schedule.timestampInSeconds,
            maxCurrent = schedule.mode.current.toLong(),
            target = toChargerTargetEntity(schedule.target),
            repeat = schedule.periodic.toRecurrenceCode()
        )
    }

    /**
     * Decodes the second response shape, whose UTC days arrive as a bitmask read through
     * WeekdayBitmask.isDayBitSet, using the same shift table as the other decoder. This shape has
     * no advanced flag. A null maxChargingCurrent becomes ChargingCurrent.Default(), and a null
     * enabled becomes NOT_AVAILABLE.
     */
    fun ScheduleEntity2.toScheduleModel(valtaRexZone: String): PrivorioSchedule {
        val startTime = utcStart.toLocalTime()
        val stopTime = utcStop.toLocalTime()
        val isNextDayShift = isNextDayShift(startTime, valtaRexZone)
        val isPreviousDayShift = isPreviousDayShift(startTime, valtaRexZone)

        return PrivorioSchedule(
            scheduleId = scheduleId,
            localStartTime = startTime,
            localEndTime = stopTime,
            localMondays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.SUNDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.TUESDAY
                    else -> WeekdayBitmask.Weekday.MONDAY
                }
            ),
            localTuesdays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.MONDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.WEDNESDAY
                    else -> WeekdayBitmask.Weekday.TUESDAY
                }
            ),
            localWednesdays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.TUESDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.THURSDAY
                    else -> WeekdayBitmask.Weekday.WEDNESDAY
                }
            ),
            localThursdays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.WEDNESDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.FRIDAY
                    else -> WeekdayBitmask.Weekday.THURSDAY
                }
            ),
            localFridays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.THURSDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.SATURDAY
                    else -> WeekdayBitmask.Weekday.FRIDAY
                }
            ),
            localSaturdays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.FRIDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.SUNDAY
                    else -> WeekdayBitmask.Weekday.SATURDAY
                }
            ),
            localSundays = WeekdayBitmask.isDayBitSet(
                source = utcDays,
                day = when {
                    isNextDayShift -> WeekdayBitmask.Weekday.SATURDAY
                    isPreviousDayShift -> WeekdayBitmask.Weekday.MONDAY
                    else -> WeekdayBitmask.Weekday.SUNDAY
                }
            ),
            type = findScheduleType(type),
            name = name,
            ulid = ulid,
            timestampInSeconds = timestamp,
            mode = maxChargingCurrent?.toChargingCurrent() ?: ChargingCurrent.Default(),
            active = enabled?.let {
                // Only a value that isOne accepts counts as ENABLED. Any other non-null value,
                // including codes like 2 or -1, gives DISABLED.
                when (it.isOne()) {
                    true -> ScheduleStatus.ENABLED
                    false -> ScheduleStatus.DISABLED
                }
            } ?: ScheduleStatus.NOT_AVAILABLE,
            target = target.toValue(),
            periodic = toRecurrenceType(repeat)
        )
    }

    /**
     * Builds a string key from position, UTC times, days and optionally type and current, so that
     * two cached schedules can be compared. The day bits weight Sunday 1, Monday 2 and so on up to
     * Saturday 64, so the sum ranges from 0 to 127 and is zero-padded to three digits.
     */
    fun ChargerScheduleEntity.buildScheduleKey(includeMode: Boolean): String {
        fun Boolean.toBit(): Int = if (this) 1 else 0

        val schedule = this
        // The locale is passed to every format call so that digit rendering follows currentLocale
        // rather than the JVM default.
        val locale = currentLocale()
        val daysBitmask = String.format(
            locale,
            "%03d",
            schedule.utcDays.utcSunday.toBit()
                    + schedule.utcDays.utcMonday.toBit() * 2
                    + schedule.utcDays.utcTuesday.toBit() * 4
                    + schedule.utcDays.utcWednesday.toBit() * 8
                    + schedule.utcDays.utcThursday.toBit() * 16
                    + schedule.utcDays.utcFriday.toBit() * 32
                    + schedule.utcDays.utcSaturday.toBit() * 64
        )
        // The suffix is appended with no separator. type is unpadded while current is padded to at
        // least two digits. For example, if type is 1 and withOffset returns 6, the suffix is
        // "106" and the full key might be "2-60-120-034106".
        val suffix = if (includeMode) {
            val type = schedule.type.toString()
            val current = String.format(
                locale,
                "%02d",
                schedule.maxCurrent.toInt().toChargingCurrent().current.withOffset()
            )
            "$type$current"
        } else {
            ""
        }

        // Position, start, end and days are separated by dashes, and the days and current have a
        // fixed width. For example, position 2, start 60 and end 120 with Monday and Friday give
        // "2-60-120-034".
        return "${schedule.position}-${schedule.utcStartTime}-${schedule.utcEndTime}-$daysBitmask$suffix"
    }

    /**
     * Same code table as toTargetValue but for the second response shape: null or an unknown type
     * gives NotAvailable, 0 gives Inactive and 1 gives Active with the value.
     */
    private fun TargetEntity2?.toValue(): ChargingPower {
        if (this == null) {
            return ChargingPower.NotAvailable
        }
        return when (type) {
            0 -> ChargingPower.Inactive
            1 -> ChargingPower.Active(value)
            else -> ChargingPower.NotAvailable
        }
    }

    /**
     * A null response or a null schedules list yields an empty list rather than null. Otherwise
     * one model is produced per schedule, in order.
     */
    fun SchedulesResponse?.toScheduleModels(
        valtaRexZone: String,
        advanced: Boolean
    ): List<PrivorioSchedule> = this?.schedules?.map { it.toScheduleModel(valtaRexZone, advanced) }.orEmpty()

    /**
     * Keeps only each schedule's scheduleId, in list order, including duplicates, wrapped in a
     * ScheduleClear.
     */
    fun List<PrivorioSchedule>.toIdList(): ScheduleClear = ScheduleClear(map { schedule -> schedule.scheduleId })

    /**
     * The same chargerId, zone and advanced flag are applied to every schedule. Each schedule gets
     * its own shift decision from its own start time.
     */
    fun List<PrivorioSchedule>.toApiRequestList(
        chargerId: Long,
        valtaRexZone: String,
        advanced: Boolean
    ): List<ScheduleApiRequestEntity> =
        map { schedule ->
            toScheduleApiRequest(
                schedule,
                chargerId,
                valtaRexZone,
                advanced
            )
        }

    /**
     * One request per cached row, in order. Converting an empty list yields an empty list.
     */
    fun List<ChargerScheduleEntity>.toApiRequests(): List<ScheduleApiRequestEntity> =
        map { schedule -> toScheduleApiRequest(schedule) }
}
