/*
 * Extension functions that turn the add/edit screen state into a schedule request and change its
 * day selection. toScheduleRequest gathers the state fields, takes recurrence from repeatTypeOf,
 * and takes the current from toPowerLimit, whose sign follows the edit mode. The day helpers build
 * the week with orderedDays, whose order depends on DateUtils.isWeekStartMonday, and index it by
 * the current day of week. This means isToday, isTomorrow, resolveRelativeDay and today all read
 * the clock at call time. The select functions return a copy of the state with a rebuilt
 * galvoVioModel and leave the receiver untouched.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.datetime.DateUtils
import privorio.PrivorioSchedule as ChargerSchedule
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import galvovio.GalvoVioModel

/**
 * Inactive means no save, delete or error is pending; isLocked below ignores hasError.
 */
fun ScheduleAddEditState.Enabled.isInactive(): Boolean = !isSaving && !isDeleting && !hasError

/**
 * Name, ulid and timestamp are sent as null, and a null current is sent as 0. Outside advanced mode, power is NotAvailable and status is
 * NOT_AVAILABLE.
 */
fun ScheduleAddEditState.Enabled.toScheduleRequest(): ChargerSchedule {
    val repeatType = repeatTypeOf()
    val wd = galvoVioModel
    return ChargerSchedule(
        id = id,
        localStartTime = startTime,
        localEndTime = endTime,
        localMondays = wd.monday.isSelected,
        localTuesdays = wd.tuesday.isSelected,
        localWednesdays = wd.wednesday.isSelected,
        localThursdays = wd.thursday.isSelected,
        localFridays = wd.friday.isSelected,
        localSaturdays = wd.saturday.isSelected,
        localSundays = wd.sunday.isSelected,
        name = null,
        ulid = null,
        timestampInSeconds = null,
        mode = screenType.toPowerLimit(powerLimitChecked, current ?: 0),
        target = if (energyTransferChecked) {
            // Limit is entered in kWh and sent in Wh
            val kWh = energyTransferLimitInKwH
            // For example, a limit of 7 is sent as Active(7000), while a null limit becomes
            // Active(0) rather than Inactive.
            ChargingPower.Active((kWh ?: 0) * 1000)
        } else if (isAdvanced) ChargingPower.Inactive else ChargingPower.NotAvailable,
        enabled = if (isAdvanced) ScheduleStatus.ENABLED else ScheduleStatus.NOT_AVAILABLE,
        periodic = repeatType
    )
}

/**
 * Checks Monday through Saturday in fixed order, regardless of orderedDays. Sunday is returned
 * both when only Sunday is selected and when no day is selected at all.
 */
fun GalvoVioModel.firstSelectedDay(): Weekday = when {
    monday.isSelected -> Weekday.MONDAY
    tuesday.isSelected -> Weekday.TUESDAY
    wednesday.isSelected -> Weekday.WEDNESDAY
    thursday.isSelected -> Weekday.THURSDAY
    friday.isSelected -> Weekday.FRIDAY
    saturday.isSelected -> Weekday.SATURDAY
    else -> Weekday.SUNDAY
}

/**
 * Non-advanced schedules always get RECURRENT_DEFAULT whatever selectedFrequency says. In advanced
 * mode, any frequency other than WEEKLY yields ONE_TIME.
 */
fun ScheduleAddEditState.Enabled.repeatTypeOf(): RecurrenceMode = when {
    !isAdvanced -> RecurrenceMode.RECURRENT_DEFAULT
    selectedFrequency == RepeatMode.WEEKLY -> RecurrenceMode.RECURRENT
    else -> RecurrenceMode.ONE_TIME
}

// Charge modes use a positive current, discharge modes a negative one
fun ScheduleEditMode.toPowerLimit(powerLimitChecked: Boolean, current: Int): ChargingCurrent =
    when(this) {
        is ScheduleEditMode.AddMode.AddGarleTia,
        is ScheduleEditMode.AddMode.AddSchedule,
        ScheduleEditMode.EditGarleTia ->
            if (powerLimitChecked) ChargingCurrent.PositiveCurrent(current) else ChargingCurrent.One()
        // Adding and editing a discharge schedule map the same way. With the limit unchecked the
        // current is ignored, so current 16 still gives MinusOne.
        ScheduleEditMode.EditDischargeSchedule,
        is ScheduleEditMode.AddMode.AddDischargeSchedule ->
            if (powerLimitChecked) ChargingCurrent.NegativeCurrent(current) else ChargingCurrent.MinusOne()
    }

/**
 * Only the two object variants count as editing, so every AddMode variant returns false.
 */
fun ScheduleEditMode.isEditing(): Boolean =
    this is ScheduleEditMode.EditGarleTia || this is ScheduleEditMode.EditDischargeSchedule

/**
 * Unlike isInactive, an error alone does not lock the form.
 */
fun ScheduleAddEditState.Enabled.isLocked(): Boolean = isSaving || isDeleting

fun Weekday.isToday(): Boolean {
    val days = orderedDays()
    // With a Monday start the index is dayOfWeek minus 1, otherwise dayOfWeek itself. Because % 7
    // keeps the sign, mod(7) maps the result into 0..6; for example, -1 % 7 is -1 and (-1).mod(7)
    // is 6.
    val currentIndex = (DateUtils.currentDateTime(false).dayOfWeek - if (DateUtils.isWeekStartMonday()) 1 else 0) % 7
    return days[currentIndex.mod(7)] == this
}

fun Weekday.isTomorrow(): Boolean {
    val days = orderedDays()
    // Adds one to today's index so the position wraps past the end of the list; for example, index
    // 6 gives 7 % 7 = 0, the first entry of orderedDays.
    val currentIndex = (DateUtils.currentDateTime(false).dayOfWeek - (if (DateUtils.isWeekStartMonday()) 1 else 0) + 1) % 7
    return days[currentIndex.mod(7)] == this
}

// Maps TODAY and TOMORROW to the concrete week day; other days are returned unchanged
fun Weekday.resolveRelativeDay(): Weekday {
    val days = orderedDays()
    val offset = if (DateUtils.isWeekStartMonday()) 1 else 0
    // Both relative cases use the same offset as isToday and isTomorrow but apply mod(7) directly,
    // so a negative difference still gives a valid index.
    return when (this) {
        Weekday.TODAY -> {
            days[(DateUtils.currentDateTime(false).dayOfWeek - offset).mod(7)]
        }
        Weekday.TOMORROW -> {
            days[(DateUtils.currentDateTime(false).dayOfWeek - offset + 1).mod(7)]
        }
        else -> this
    }
}

/**
 * Selects or clears all seven days. The every-day filter mirrors the flag, the week and weekend
 * filters are always cleared, and absent filters stay null through ?.copy.
 */
fun ScheduleAddEditState.Enabled.selectAllDays(selected: Boolean): ScheduleAddEditState.Enabled {
    val model = galvoVioModel
    return copy(
        galvoVioModel = model.copy(
            monday = model.monday.copy(isSelected = selected),
            tuesday = model.tuesday.copy(isSelected = selected),
            wednesday = model.wednesday.copy(isSelected = selected),
            thursday = model.thursday.copy(isSelected = selected),
            friday = model.friday.copy(isSelected = selected),
            saturday = model.saturday.copy(isSelected = selected),
            sunday = model.sunday.copy(isSelected = selected),
            filterWeek = model.filterWeek?.copy(isSelected = false),
            filterWeekends = model.filterWeekends?.copy(isSelected = false),
            filterEveryDay = model.filterEveryDay?.copy(isSelected = selected)
        )
    )
}

/**
 * Sets Monday to Friday to the flag and always clears Saturday, Sunday and the weekend and
 * every-day filters, so passing false leaves no day selected.
 */
fun ScheduleAddEditState.Enabled.selectWeekdays(selected: Boolean): ScheduleAddEditState.Enabled {
    val model = galvoVioModel
    return copy(
        galvoVioModel = model.copy(
            monday = model.monday.copy(isSelected = selected),
            tuesday = model.tuesday.copy(isSelected = selected),
            wednesday = model.wednesday.copy(isSelected = selected),
            thursday = model.thursday.copy(isSelected = selected),
            friday = model.friday.copy(isSelected = selected),
            saturday = model.saturday.copy(isSelected = false),
            sunday = model.sunday.copy(isSelected = false),
            filterWeek = model.filterWeek?.copy(isSelected = selected),
            filterWeekends = model.filterWeekends?.copy(isSelected = false),
            filterEveryDay = model.filterEveryDay?.copy(isSelected = false)
        )
    )
}

/**
 * Mirror of selectWeekdays: Saturday, Sunday and the weekend filter follow the flag, while the
 * weekdays and the other two filters are cleared.
 */
fun ScheduleAddEditState.Enabled.selectWeekend(selected: Boolean): ScheduleAddEditState.Enabled {
    val model = galvoVioModel
    return copy(
        galvoVioModel = model.copy(
            monday = model.monday.copy(isSelected = false),
            tuesday = model.tuesday.copy(isSelected = false),
            wednesday = model.wednesday.copy(isSelected = false),
            thursday = model.thursday.copy(isSelected = false),
            friday = model.friday.copy(isSelected = false),
            saturday = model.saturday.copy(isSelected = selected),
            sunday = model.sunday.copy(isSelected = selected),
            filterWeek = model.filterWeek?.copy(isSelected = false),
            filterWeekends = model.filterWeekends?.copy(isSelected = selected),
            filterEveryDay = model.filterEveryDay?.copy(isSelected = false)
        )
    )
}

/**
 * Uses the same index as isToday to pick from orderedDays, so it returns a concrete day and never
 * TODAY or TOMORROW.
 */
fun today(): Weekday {
    val days = orderedDays()
    val currentIndex = (DateUtils.currentDateTime(false).dayOfWeek - if (DateUtils.isWeekStartMonday()) 1 else 0) % 7
    return days[currentIndex]
}

// Week days in display order, starting on Monday or on Sunday
fun orderedDays(): List<Weekday> = if (DateUtils.isWeekStartMonday()) {
    // A Monday-first week puts Sunday last, so index 6 is Sunday here but Saturday in the
    // Sunday-first list.
    listOf(Weekday.MONDAY) + listOf(Weekday.TUESDAY, Weekday.WEDNESDAY, Weekday.THURSDAY, Weekday.FRIDAY, Weekday.SATURDAY) + Weekday.SUNDAY
} else {
    listOf(Weekday.SUNDAY, Weekday.MONDAY, Weekday.TUESDAY, Weekday.WEDNESDAY, Weekday.THURSDAY, Weekday.FRIDAY, Weekday.SATURDAY)
}

/**
 * Selects exactly one day and clears the other six, leaving the filter chips unchanged. A TODAY or
 * TOMORROW argument matches no field and clears all seven, so resolveRelativeDay has to be applied
 * first.
 */
fun ScheduleAddEditState.Enabled.selectOnly(selectedDay: Weekday): ScheduleAddEditState.Enabled {
    val model = galvoVioModel
    return copy(
        galvoVioModel = model.copy(
            monday = model.monday.copy(isSelected = selectedDay == Weekday.MONDAY),
            tuesday = model.tuesday.copy(isSelected = selectedDay == Weekday.TUESDAY),
            wednesday = model.wednesday.copy(isSelected = selectedDay == Weekday.WEDNESDAY),
            thursday = model.thursday.copy(isSelected = selectedDay == Weekday.THURSDAY),
            friday = model.friday.copy(isSelected = selectedDay == Weekday.FRIDAY),
            saturday = model.saturday.copy(isSelected = selectedDay == Weekday.SATURDAY),
            sunday = model.sunday.copy(isSelected = selectedDay == Weekday.SUNDAY)
        )
    )
}
