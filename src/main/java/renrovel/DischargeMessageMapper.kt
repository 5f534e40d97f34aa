/*
 * Chooses string resource ids for a schedule's title, status, warning and summary from its mode,
 * type, weekday flags and local start and end times. MinusOne and NegativeCurrent modes count as
 * discharge throughout. The warning and summary read the current time through
 * DateUtils.now(false), so their result depends on when they are called.
 */
package renrovel

import app.charger5.DischargeAvailability
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.di5.ResourceIds
import app.schedule4.ScheduleUtils
import privorio.ChargingCurrent
import privorio.ScheduleType
import privorio.PrivorioSchedule

internal object DischargeMessageMapper {

    fun getTitleRes() = ResourceIds.dischargeScheduleTitle

    /**
     * Discharge mode takes precedence over type, so an OFF_PEAK schedule in NegativeCurrent mode
     * still gets the discharge status.
     */
    fun getStatusMessageRes(schedule: PrivorioSchedule) =
        if (schedule.mode is ChargingCurrent.MinusOne || schedule.mode is ChargingCurrent.NegativeCurrent) {
            ResourceIds.scheduleStatusDischarge
        } else if (schedule.type == ScheduleType.OFF_PEAK) {
            ResourceIds.scheduleStatusOffPeak
        } else {
            ResourceIds.scheduleStatusCharge
        }

    fun getWarningRes(
        schedule: PrivorioSchedule,
        isEvmeRoCharging: Boolean,
        isTimeZonesMissMatch: Boolean,
        dischargeAvailability: DischargeAvailability,
        isLorleRen: Boolean,
        isDepartureTimeActive: Boolean
    ): Int? {
        val isNotDischargeMode = schedule.mode !is ChargingCurrent.MinusOne &&
            schedule.mode !is ChargingCurrent.NegativeCurrent
        // For discharge schedules the checks run in this order: NOT_ALLOWED, then
        // NOT_ALLOWED_V2H_DISABLED, then isLorleRen. After those come departure time, time-zone
        // mismatch and active charging. Non-discharge schedules skip straight to those last three.
        // Example: discharging with NOT_ALLOWED and isDepartureTimeActive true gives
        // warningDischargeNotAllowed.
        val warningRes = if (isNotDischargeMode || dischargeAvailability != DischargeAvailability.NOT_ALLOWED) {
            if (isNotDischargeMode || (dischargeAvailability != DischargeAvailability.NOT_ALLOWED_V2H_DISABLED)) {
                if (!isNotDischargeMode && isLorleRen) {
                    ResourceIds.warningDischargeLorleRen
                } else {
                    when {
                        isDepartureTimeActive -> ResourceIds.warningDepartureTimeActive
                        isTimeZonesMissMatch -> ResourceIds.warningTimeZonesMismatch
                        // Applies only to discharge schedules that are active right now while
                        // isEvmeRoCharging is true.
                        isActiveAt(schedule, DateUtils.now(false)) && isEvmeRoCharging && !isNotDischargeMode ->
                            ResourceIds.warningEvmeRoCharging
                        else -> null
                    }
                }
            } else {
                ResourceIds.warningDischargeV2hDisabled
            }
        } else {
            ResourceIds.warningDischargeNotAllowed
        }

        return warningRes
    }

    fun getSummaryRes(schedule: PrivorioSchedule): Int {
        val nowDate = DateUtils.now(false)
        val currentDayIso = nowDate.dayOfWeek
        val currentDayOfYear = nowDate.dayOfYear

        val startDayIso = toIsoDay(
            ScheduleUtils.getStartDayOfWeek(schedule)
        )
        val isSameDayOfYear = currentDayOfYear == ScheduleUtils.getStartDayOfYear(schedule)
        val isSameDayOfWeek = ScheduleUtils.toIsoDayOfWeek(currentDayIso) == startDayIso

        // Active now beats same day of year, which beats same weekday; otherwise the start day's
        // name is used. Example: a start day of 0 becomes 7 and is passed to getDayNameRes.
        return when {
            isActiveAt(schedule, nowDate) -> ResourceIds.summaryActiveNow
            isSameDayOfYear -> ResourceIds.summarySameDay
            isSameDayOfWeek -> ResourceIds.summarySameWeekDay
            else -> ScheduleUtils.getDayNameRes(startDayIso)
        }
    }

    private fun isActiveAt(schedule: PrivorioSchedule, nowDate: DateTimeValue): Boolean {
        // The flags for both today and yesterday are passed to the range check.
        val previousDate = nowDate.addDays(-1)

        return ScheduleUtils.isActiveInRange(
            nowDate,
            getActiveDays(schedule)[nowDate.weekIndex],
            getActiveDays(schedule)[previousDate.weekIndex],
            schedule.localStartTime,
            schedule.localEndTime
        )
    }

    /**
     * Sunday is at index 0 and Saturday at 6, and isActiveAt looks these up by weekIndex.
     */
    private fun getActiveDays(schedule: PrivorioSchedule): BooleanArray {
        return booleanArrayOf(
            schedule.localSundays,
            schedule.localMondays,
            schedule.localTuesdays,
            schedule.localWednesdays,
            schedule.localThursdays,
            schedule.localFridays,
            schedule.localSaturdays
        )
    }

    // Day 0 is mapped to 7 so the result follows ISO day numbering.
    private fun toIsoDay(dayOfWeek: Int) = if (dayOfWeek == 0) 7 else dayOfWeek
}
