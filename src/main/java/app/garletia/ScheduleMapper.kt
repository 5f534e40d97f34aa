/*
 * Turns a charger schedule from the privorio library into the ScheduleUIModel shown to the user.
 * toScheduleModel is the only public entry point, and each private helper fills one field of the
 * model from the same schedule. Only resolveUpcomingStatus also uses the caller's isUpcoming flag,
 * and mapDays also reads the week-start setting from DateUtils. The object keeps no state, so
 * mapping the same schedule under the same settings gives the same model.
 */
package app.garletia

import app.datetime.DateUtils
import app.schedule.ScheduleUIModel
import app.schedule4.isActiveAt as isActiveNow
import app.schedule4.isAllDaysEnabled
import app.schedule4.isOvernight
import app.schedule4.isWeekdaysOnly
import app.schedule4.isWeekendOnly
import privorio.PrivorioSchedule as ChargerSchedule
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import privorio.ScheduleType
import privorio.isCurrentNegative

object ScheduleMapper {

    /**
     * Numbers days 1 for Monday through 7 for Sunday, and lists them in the order the user's week
     * starts. With Sunday and Monday enabled, a Sunday-start week gives [7, 1] and a Monday-start
     * week gives [1, 7]. The two Sunday checks exclude each other, so 7 appears at most once. With
     * no day flag set, the list is empty.
     */
    private fun mapDays(schedule: ChargerSchedule): List<Int> {
        val daysList = mutableListOf<Int>()
        // This is read on every call, so Sunday's position follows the setting at the time of
        // mapping.
        val isWeekStartsMonday = DateUtils.isWeekStartMonday()

        if (!isWeekStartsMonday && schedule.localSundays) {
            daysList.add(7)
        }

        if (schedule.localMondays) {
            daysList.add(1)
        }

        if (schedule.localTuesdays) {
            daysList.add(2)
        }

        if (schedule.localWednesdays) {
            daysList.add(3)
        }

        if (schedule.localThursdays) {
            daysList.add(4)
        }

        if (schedule.localFridays) {
            daysList.add(5)
        }

        if (schedule.localSaturdays) {
            daysList.add(6)
        }

        if (isWeekStartsMonday && schedule.localSundays) {
            daysList.add(7)
        }

        return daysList
    }

    /**
     * Branches are tried in order, so the first preset that matches wins. Custom with an explicit
     * day list is used only when none of the three presets match.
     */
    private fun mapChargeMode(schedule: ChargerSchedule): ScheduleUIModel.Days = when {
        schedule.isAllDaysEnabled() -> ScheduleUIModel.Days.Everyday
        schedule.isWeekdaysOnly() -> ScheduleUIModel.Days.WeekDays
        schedule.isWeekendOnly() -> ScheduleUIModel.Days.WeekendDays
        else -> ScheduleUIModel.Days.Custom(days = mapDays(schedule))
    }

    /**
     * Each ChargingCurrent case maps to its own Level and passes current through unchanged. There
     * is no else branch, so a new case must be handled here before this compiles.
     */
    private fun mapTarget(schedule: ChargerSchedule): ScheduleUIModel.Level = when (val target = schedule.mode) {
        is ChargingCurrent.One -> ScheduleUIModel.Level.LevelOne(target.current)
        is ChargingCurrent.PositiveCurrent -> ScheduleUIModel.Level.LevelTwo(target.current)
        is ChargingCurrent.MinusOne -> ScheduleUIModel.Level.LevelThree(target.current)
        is ChargingCurrent.NegativeCurrent -> ScheduleUIModel.Level.LevelFour(target.current)
    }

    private fun mapRepeat(schedule: ChargerSchedule): ScheduleUIModel.Recurrence = when (schedule.periodic) {
        RecurrenceMode.RECURRENT -> ScheduleUIModel.Recurrence.RECURRENT
        RecurrenceMode.ONE_TIME -> ScheduleUIModel.Recurrence.ONE_TIME
        RecurrenceMode.RECURRENT_DEFAULT -> ScheduleUIModel.Recurrence.RECURRENT_DEFAULT
    }

    private fun mapEnabledState(schedule: ChargerSchedule): ScheduleUIModel.Availability = when (schedule.enabled) {
        ScheduleStatus.ENABLED -> ScheduleUIModel.Availability.ENABLED
        ScheduleStatus.DISABLED -> ScheduleUIModel.Availability.DISABLED
        ScheduleStatus.NOT_AVAILABLE -> ScheduleUIModel.Availability.NOT_AVAILABLE
    }

    /**
     * Dividing by 1000 turns watt-hours into kilowatt-hours, so 7000 Wh becomes 7.
     */
    private fun mapTargetStatus(schedule: ChargerSchedule): ScheduleUIModel.Status = when (val status = schedule.target) {
        is ChargingPower.Active -> ScheduleUIModel.Status.Active(status.valueInWh / 1000)
        ChargingPower.Inactive -> ScheduleUIModel.Status.Inactive
        ChargingPower.NotAvailable -> ScheduleUIModel.Status.NotAvailable
    }

    /**
     * The negative-current check comes first, so a schedule with negative current reads as
     * DISCHARGING even when its type is OFF_PEAK.
     */
    private fun mapChargingStatus(schedule: ChargerSchedule): ScheduleUIModel.ChargeType = when {
        schedule.mode.isCurrentNegative() -> ScheduleUIModel.ChargeType.DISCHARGING
        schedule.type == ScheduleType.OFF_PEAK -> ScheduleUIModel.ChargeType.OFF_PEAK
        else -> ScheduleUIModel.ChargeType.CHARGING
    }

    /**
     * NOW needs both the caller's flag and isActiveNow(). When isUpcoming is false, isActiveNow()
     * is not evaluated, and the result is NONE whatever the schedule's state.
     */
    private fun resolveUpcomingStatus(schedule: ChargerSchedule, isUpcoming: Boolean) = when {
        isUpcoming && schedule.isActiveNow() -> ScheduleUIModel.UpcomingType.NOW
        isUpcoming -> ScheduleUIModel.UpcomingType.UPCOMING
        else -> ScheduleUIModel.UpcomingType.NONE
    }

    /**
     * Start and end times are copied as they are, and showPlusOne comes from isOvernight().
     */
    fun toScheduleModel(schedule: ChargerSchedule, isUpcoming: Boolean): ScheduleUIModel {
        return ScheduleUIModel(
            id = schedule.id,
            type = mapChargingStatus(schedule),
            showPlusOne = schedule.isOvernight(),
            upcomingType = resolveUpcomingStatus(schedule, isUpcoming),
            startTime = schedule.localStartTime,
            endTime = schedule.localEndTime,
            days = mapChargeMode(schedule),
            mode = mapTarget(schedule),
            target = mapTargetStatus(schedule),
            enabled = mapEnabledState(schedule),
            periodic = mapRepeat(schedule)
        )
    }
}
