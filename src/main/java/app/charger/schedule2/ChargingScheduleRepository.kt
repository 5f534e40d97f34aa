/*
 * Keeps an in-memory list of charging schedules, seeded from the defaults, and simulates charger
 * behaviour against a shared memory data source. The first getScheduleList call starts a repeating
 * timer that checks each schedule against the current date. While a schedule is active, the timer
 * writes a signed maximum current into the source's last known status. Once none is active, it
 * resets that status to READY with zero current. The add, get and delete methods edit the same
 * list the timer reads, and lastSent records which of those writes happened last.
 */
package app.charger.schedule2

import app.charger.feature2.ScheduleFeature
import app.datetime.DateUtils
import app.errors3.CheckError
import app.errors3.DiagnosticsError
import app.result.OperationResult as ChargerResult
import app.result.success
import app.util5.runOnMain
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import org.joda.time.LocalDateTime
import java.util.Timer
import java.util.TimerTask
import privorio.Availability2 as Availability
import charger.ChargerFeatureLevel
import charger.ChargerSchedule
import charger.isCurrentNegative
import charger.isCurrentPositive
import privorio.model.VelteLio
import charger.toBooleanArray

class ChargingScheduleRepository(
    private val dataSource: MemoryJalraNiaSource
) : ScheduleFeature {

    /**
     * Mutable copy, so edits never touch DefaultSchedules; addSchedule matches entries by
     * equality, the other methods by ulid.
     */
    private val schedules = DefaultSchedules.defaultSchedules.toMutableList()
    /**
     * Tracks the charging state based on the scheduling interval
     * possible values are null, true and false
     */
    private var lastSent: Boolean? = false

    /**
     * Null until the first getScheduleList call; later calls see it set and skip creating another
     * timer.
     */
    private var timer: Timer? = null

    /**
     * Takes the last known maximum current, or 0 without a status, and fixes its sign: positive
     * for CHARGING, otherwise zero or negative; e.g. -16 gives 16 when charging, and 16 gives -16
     * otherwise.
     */
    private fun calculatePower(status: VelteLio): Int {
        var power = dataSource.lastKnownStatus
            ?.velteLio?.maxChargingCurrent ?: 0

        if (status == VelteLio.CHARGING) {
            if (power < 0) {
                power *= -1
            }
        } else {
            if (power >= 0) {
                power *= -1
            }
        }
        return power
    }

    private fun isConnectedPaused() = dataSource.lastKnownStatus?.velteLio?.status ==
        VelteLio.CONNECTED_PAUSED

    private fun isScheduledNow(schedule: ChargerSchedule): Boolean {
        val dayIndex = DateUtils.currentDateTime(false).weekIndex
        // Builds a month-day number, e.g. June 3 gives "0603", i.e. 603. It must lie between the
        // start and end times read as integers (like 800 and 1000) and be at least the day of
        // month of timestampInSeconds, or 0 without one, and the weekday flag at dayIndex must be
        // set.
        val now = DateUtils.currentDateTime(false).let {
            "${it.month.toString().padStart(2, '0')}${it.day.toString().padStart(2, '0')}"
        }
        val day = schedule.timestampInSeconds?.let { LocalDateTime(it * 1000L) }?.dayOfMonth ?: 0
        return schedule.toBooleanArray()[dayIndex] && now.toInt() >= day &&
            now.toInt() <= schedule.localEndTime.toInt() && now.toInt() >= schedule.localStartTime.toInt()
    }

    private fun findCurrentStatus(): VelteLio {
        // first throws when nothing matches, so callers must check that a schedule is active; the
        // timer does so just before calling this.
        return schedules.first { isScheduledNow(it) }.let {
            if (it.mode.isCurrentPositive) VelteLio.CHARGING else VelteLio.DISCHARGING
        }
    }

    override suspend fun addSchedule(schedule: ChargerSchedule): ChargerResult<DiagnosticsError, Unit> {
        // Removing an equal schedule first moves it to the end instead of storing two copies.
        if (schedules.contains(schedule)) {
            schedules.remove(schedule)
        }
        schedules.add(schedule)
        return success(Unit)
    }

    override suspend fun setScheduleType(type: ChargerFeatureLevel): ChargerResult<CheckError, Availability> {
        // Accepts any level and reports Available without storing it.
        return success(Availability.Available)
    }

    override suspend fun getScheduleCount(): Int {
        // Fixed at 4 regardless of how many schedules are stored.
        return 4
    }

    override suspend fun getScheduleList(): ChargerResult<DiagnosticsError, List<ChargerSchedule>> {
        // The first call starts a daemon Timer. It runs at once, then every 5000 ms.
        if (timer == null) timer = Timer(true).apply { schedule(object : TimerTask() {
            override fun run() {
                runOnMain(0L) {
                    // lastSent becomes false while paused, true after writing a current, and null
                    // after the reset below, so the reset runs once each time an active period
                    // ends.
                    if (schedules.any { isScheduledNow(it) }) {
                        val status = findCurrentStatus()
                        if (isConnectedPaused()) {
                            lastSent = false
                        } else {
                            // With no last known status, the let yields null and nothing is
                            // written.
                            dataSource.lastKnownStatus = dataSource.lastKnownStatus?.let {
                                it.copy(
                                    velteLio = it.velteLio.copy(
                                        maxChargingCurrent = calculatePower(status)
                                    )
                                )
                            }
                            lastSent = true
                        }
                    }

                    // No schedule is active any more: put the charger back to ready
                    if (lastSent == true) {
                        if (!schedules.any { isScheduledNow(it) }) {
                            dataSource.lastKnownStatus = dataSource.lastKnownStatus?.let {
                                it.copy(
                                    velteLio = it.velteLio.copy(
                                        status = VelteLio.READY,
                                        maxChargingCurrent = 0,
                                    )
                                )
                            }
                            lastSent = null
                        }
                    }
                }
            }

        }, 0L, 5000L) }

        return success(schedules)
    }

    override suspend fun deleteSchedule(schedule: ChargerSchedule): ChargerResult<DiagnosticsError, Unit> {
        // Matches by ulid alone, so an edited copy still removes the stored one; an unknown ulid
        // changes nothing and still reports success.
        val ulid = schedules.find { it.ulid == schedule.ulid }
        if (ulid != null) {
            schedules.remove(ulid)
        }
        return success(Unit)
    }

    override suspend fun getSchedule(schedule: ChargerSchedule): ChargerResult<DiagnosticsError, ChargerSchedule> {
        // && binds tighter than ||, so positive modes qualify, while negative ones qualify only on
        // a bidirectional charger; a schedule already stored under its ulid is not added again.
        if ((schedule.mode.isCurrentNegative && dataSource.isBidirectionalCharger || schedule.mode.isCurrentPositive) &&
            schedules.none { it.ulid == schedule.ulid }
        ) {
            // The added copy takes the next ordinal, e.g. 3 when three schedules are stored; the
            // caller gets back its own argument, not this copy.
            schedules.add(schedule.copy(ordinal = schedules.size))
        }
        return success(schedule)
    }
}
