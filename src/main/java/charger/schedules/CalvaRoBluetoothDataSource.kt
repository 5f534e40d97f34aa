/*
 * Implements CalvaRoDataSource by sending BAPI commands through the Bluetooth gateway. It converts
 * between PrivorioSchedule, in local time, and the charger's UTC form. A write goes from
 * PrivorioSchedule to ChargerScheduleEntity to ScheduleRequestEntity, and a read turns
 * ScheduleRequestEntity straight back into PrivorioSchedule. A successful set or delete triggers
 * storeForCloud, which reads the whole list again, saves it under one fresh sync id and queues the
 * upload worker; a failed write stores nothing. Writes and reads must get the same zone string, or
 * times come back shifted.
 */
package charger.schedules

import app.bapi.request.ScheduleRequestEntity
import app.bapi.request.SchedulesRequestEntity
import app.bapi.request.TargetRequestEntity
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.cache2.ChargerScheduleDataSource
import app.result.OperationResult as PrivorioResult
import bapi.response.entity.ScheduleClearEntity
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerTargetEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.ChargingPower
import privorio.PrivorioSchedule
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import privorio.ScheduleType
import privorio.command.Command
import privorio.toChargingCurrent
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID

/**
 * Reads and writes the charger's schedules over BAPI. The charger keeps times as UTC "HHmm" and
 * days as seven flags, Sunday first; local times and days are shifted with the charger's zone.
 * After every write or delete the charger's whole list is kept in the schedule store under a sync id for the
 * cloud, which takes a charger's schedules as one list.
 */
internal class CalvaRoBluetoothDataSource(
    private val schedulesDatabase: ChargerScheduleDataSource,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val workerManager: ChargerWorkScheduler,
) : CalvaRoDataSource {

    /**
     * Returns the schedule as passed in, not one read back from the charger, so its id is the
     * caller's.
     */
    override suspend fun addSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, PrivorioSchedule> =
        when (val result = setSchedule(chargerId, schedule, valtaRexZone, advanced)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(schedule)
        }

    /**
     * Returns setSchedule's Unit result, so callers get no schedule back.
     */
    override suspend fun updateSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ) = setSchedule(chargerId, schedule, valtaRexZone, advanced)

    override suspend fun getSchedules(chargerId: Long, valtaRexZone: String?, advanced: Boolean) =
        getAllSchedules(chargerId, valtaRexZone, advanced)

    /**
     * Only the schedule id is sent. also leaves the gateway result unchanged, and the cloud copy
     * is refreshed only after a success.
     */
    override suspend fun deleteSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> =
        bluetoothCommunicationGateway.sendCommand<ScheduleClearEntity, Unit>(
            BapiRequest(Command.DELETE_SCHEDULES.value, ScheduleClearEntity(listOf(schedule.scheduleId)))
        ).also { if (it is PrivorioResult.Success) storeForCloud(chargerId, valtaRexZone, advanced) }

    /**
     * The request has a null payload and does not carry chargerId; each returned entry is
     * converted with the zone given.
     */
    override suspend fun getAllSchedules(
        chargerId: Long, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> =
        when (val result = bluetoothCommunicationGateway.sendCommand<String?, SchedulesRequestEntity>(
            BapiRequest(Command.GET_ALL_SCHEDULES.value, null)
        )) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                result.value.schedules.map { it.toSchedule(zoneOf(valtaRexZone), advanced) }
            )
        }

    /**
     * Advanced chargers take the schedule list frame, the others one schedule. Once the charger
     * accepts it, its list is stored for the cloud.
     */
    private suspend fun setSchedule(
        chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        // The conversion to UTC happens here, on the entity, so the request built next only copies
        // its fields.
        val entity = schedule.toEntity(chargerId, zoneOf(valtaRexZone), advanced)
        val request = entity.toRequest()
        // The advanced frame wraps the single request in a one-item list.
        val result = if (advanced) {
            bluetoothCommunicationGateway.sendCommand<SchedulesRequestEntity, Unit>(
                BapiRequest(Command.SET_ADVANCED_SCHEDULES.value, SchedulesRequestEntity(listOf(request)))
            )
        } else {
            bluetoothCommunicationGateway.sendCommand<ScheduleRequestEntity, Unit>(
                BapiRequest(Command.SET_SCHEDULE.value, request)
            )
        }
        // Storing happens before returning, so the caller resumes only after the read-back and the
        // enqueue call.
        if (result is PrivorioResult.Success) storeForCloud(chargerId, valtaRexZone, advanced)
        return result
    }

    /** Reads the charger's list back and stores all of it under a new sync id, then queues its upload. */
    private suspend fun storeForCloud(chargerId: Long, valtaRexZone: String?, advanced: Boolean) {
        // A failed read-back skips the store and the enqueue without a trace; the write's own
        // success is still returned.
        val schedules = when (val result = getAllSchedules(chargerId, valtaRexZone, advanced)) {
            is PrivorioResult.Failure -> return
            is PrivorioResult.Success -> result.value
        }
        // All rows of this pass share one random sync id, which is then handed to
        // enqueueSchedules.
        val syncId = UUID.randomUUID().toString()
        // The local schedules just read are converted back to UTC entities with the same zone.
        schedules.forEach { schedulesDatabase.saveSchedule(it.toEntity(chargerId, zoneOf(valtaRexZone), advanced), syncId) }
        workerManager.enqueueSchedules(chargerId, syncId)
    }

    /**
     * A null zone id, or one that makes ZoneId.of throw, falls back to the device's default zone.
     */
    private fun zoneOf(valtaRexZone: String?): ZoneId =
        valtaRexZone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()

    /**
     * Moves an "HHmm" time from one zone to the other, today; returns the new "HHmm" and how many
     * days the date moved (-1, 0 or 1).
     */
    private fun shiftTime(hhmm: String, from: ZoneId, to: ZoneId): Pair<String, Int> {
        // Times read back as Int lose leading zeros, so 930 is padded to 0930 before hours and
        // minutes are split.
        val digits = hhmm.padStart(4, '0')
        // Today's date in the source zone fixes the offset, so across a daylight saving change the
        // same time converts differently from one day to the next.
        val date = LocalDate.now(from)
        val moved = date.atTime(LocalTime.of(digits.take(2).toInt(), digits.takeLast(2).toInt()))
            .atZone(from).withZoneSameInstant(to)
        // Example: in a zone two hours ahead of UTC, 0130 becomes 2330 on the day before, giving
        // ("2330", -1).
        return "%02d%02d".format(moved.hour, moved.minute) to (moved.toLocalDate().toEpochDay() - date.toEpochDay()).toInt()
    }

    /** Sunday first, as the charger lists days. */
    private fun PrivorioSchedule.days() =
        listOf(localSundays, localMondays, localTuesdays, localWednesdays, localThursdays, localFridays, localSaturdays)

    /** Day i of the list moves to day i + shift. */
    private fun List<Boolean>.shifted(shift: Int) = List(7) { this[Math.floorMod(it - shift, 7)] }

    private fun PrivorioSchedule.toEntity(chargerId: Long, zone: ZoneId, advanced: Boolean): ChargerScheduleEntity {
        // Only the start time's day shift moves the days; the end time keeps just its shifted
        // clock time.
        val (start, shift) = shiftTime(localStartTime, zone, ZoneOffset.UTC)
        // With shift -1, a Sunday-only schedule (index 0) lands at index 6, Saturday in UTC, since
        // entry 6 takes entry floorMod(6 + 1, 7) = 0.
        val utc = days().shifted(shift)
        // The days entity gets Monday to Saturday first and Sunday, index 0 of the list, last.
        return ChargerScheduleEntity(
            position = scheduleId.toLong(),
            chargerId = chargerId,
            utcStartTime = start,
            utcEndTime = shiftTime(localEndTime, zone, ZoneOffset.UTC).first,
            utcDays = ChargerScheduleDaysEntity(utc[1], utc[2], utc[3], utc[4], utc[5], utc[6], utc[0]),
            // -1 marks a charger without advanced scheduling.
            enabled = if (!advanced) -1L else if (active) 1L else 0L,
            type = type.id.toLong(),
            name = name,
            ulid = ulid,
            timestamp = timestampInSeconds,
            maxCurrent = mode.current.toLong(),
            target = when (val power = target) {
                is ChargingPower.Active -> ChargerTargetEntity(1, power.valueInWh)
                ChargingPower.Inactive -> ChargerTargetEntity(0, 0)
                // NotAvailable stores no target; toRequest later sends it as (0, 0), the same as
                // Inactive.
                ChargingPower.NotAvailable -> null
            },
            repeat = when (periodic) {
                RecurrenceMode.RECURRENT -> 1
                RecurrenceMode.ONE_TIME -> 0
                // RECURRENT_DEFAULT stores null, which toRequest sends as 0.
                RecurrenceMode.RECURRENT_DEFAULT -> null
            }
        )
    }

    /**
     * Numeric strings become Ints here, so "0930" is sent as 930.
     */
    private fun ChargerScheduleEntity.toRequest() = ScheduleRequestEntity(
        scheduleId = position.toInt(),
        utcStart = utcStartTime.toInt(),
        utcStop = utcEndTime.toInt(),
        utcDays = with(utcDays) {
            // The charger's day list is Sunday first again, with 1 or 0 sent for each day.
            listOf(utcSunday, utcMonday, utcTuesday, utcWednesday, utcThursday, utcFriday, utcSaturday)
        }.map { if (it) 1 else 0 },
        maxChargingCurrent = maxCurrent.toInt(),
        type = type.toInt(),
        name = name,
        ulid = ulid,
        timestamp = timestamp,
        enabled = enabled.toInt(),
        target = target?.let { TargetRequestEntity(it.target, it.value) } ?: TargetRequestEntity(0, 0),
        repeat = repeat ?: 0
    )

    /**
     * Reverses toEntity and toRequest: UTC values from the charger become local times and days in
     * the given zone.
     */
    private fun ScheduleRequestEntity.toSchedule(zone: ZoneId, advanced: Boolean): PrivorioSchedule {
        // As in toEntity, the start time alone decides the day shift.
        val (start, shift) = shiftTime(utcStart.toString(), ZoneOffset.UTC, zone)
        // Any day value other than 1 reads as false.
        val local = utcDays.map { it == 1 }.shifted(shift)
        return PrivorioSchedule(
            id = scheduleId,
            localStartTime = start,
            localEndTime = shiftTime(utcStop.toString(), ZoneOffset.UTC, zone).first,
            localMondays = local[1],
            localTuesdays = local[2],
            localWednesdays = local[3],
            localThursdays = local[4],
            localFridays = local[5],
            localSaturdays = local[6],
            localSundays = local[0],
            type = ScheduleType.entries.firstOrNull { it.id == type } ?: ScheduleType.REGULAR,
            name = name,
            ulid = ulid,
            timestampInSeconds = timestamp,
            mode = (maxChargingCurrent ?: 1).toChargingCurrent(),
            target = when (target.type) {
                // Target type 0 is Inactive, 1 is Active with its value, and any other type is
                // NotAvailable.
                0 -> ChargingPower.Inactive
                1 -> ChargingPower.Active(target.value)
                else -> ChargingPower.NotAvailable
            },
            enabled = when {
                // Without advanced scheduling the enabled flag is ignored; otherwise only 1 counts
                // as enabled.
                !advanced -> ScheduleStatus.NOT_AVAILABLE
                enabled == 1 -> ScheduleStatus.ENABLED
                else -> ScheduleStatus.DISABLED
            },
            periodic = when (repeat) {
                // Any repeat value other than 0 or 1 reads as RECURRENT_DEFAULT.
                0 -> RecurrenceMode.ONE_TIME
                1 -> RecurrenceMode.RECURRENT
                else -> RecurrenceMode.RECURRENT_DEFAULT
            }
        )
    }
}
