package com.privorio.charger_schedules.add_edit.presentation

import com.privorio.charger_schedules.redesign.add_edit.ScheduleEditMode
import privorio.ChargingCurrent
import privorio.PrivorioSchedule

internal fun ScheduleUI.toDomain() = PrivorioSchedule(
    id = id,
    localStartTime = localStartTime,
    localEndTime = localEndTime,
    localMondays = localMondays,
    localTuesdays = localTuesdays,
    localWednesdays = localWednesdays,
    localThursdays = localThursdays,
    localFridays = localFridays,
    localSaturdays = localSaturdays,
    localSundays = localSundays,
    type = type,
    name = null,
    ulid = null,
    timestampInSeconds = null,
    mode = mode,
    target = target,
    enabled = enabled,
    periodic = repeat
)

/**
 * The UI id comes from scheduleId, and repeat is copied from periodic.
 */
internal fun PrivorioSchedule.toScheduleUI() = ScheduleUI(
    id = scheduleId,
    localStartTime = localStartTime,
    localEndTime = localEndTime,
    localMondays = localMondays,
    localTuesdays = localTuesdays,
    localWednesdays = localWednesdays,
    localThursdays = localThursdays,
    localFridays = localFridays,
    localSaturdays = localSaturdays,
    localSundays = localSundays,
    maxEnergyConsumption = 0,
    type = type,
    mode = mode,
    target = target,
    enabled = enabled,
    repeat = periodic
)

/**
 * The when has no else branch, so it compiles only if these four ChargingCurrent subtypes cover
 * the sealed type. One and PositiveCurrent map to EditGarleTia; MinusOne and NegativeCurrent map
 * to EditDischargeSchedule.
 */
internal fun ScheduleUI.toRedesignMode(): ScheduleEditMode = when (mode) {
    is ChargingCurrent.One, is ChargingCurrent.PositiveCurrent -> ScheduleEditMode.EditGarleTia
    is ChargingCurrent.MinusOne, is ChargingCurrent.NegativeCurrent -> ScheduleEditMode.EditDischargeSchedule
}
