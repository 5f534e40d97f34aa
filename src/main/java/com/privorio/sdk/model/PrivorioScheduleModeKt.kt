/*
 * Maps stored integers to schedule modes and sorts modes by direction. toScheduleMode turns 1 and
 * -1 into the plain variants, 6..32 into ChargingWithCurrent and -32..-3 into
 * DischargingWithCurrent, and anything else into Charging, so 0, 4 and 40 all give Charging.
 */
@file:JvmName("PrivorioScheduleModeKt")

package com.privorio.sdk.model

/**
 * Shifts a value up by 32, so -32 becomes 0 and 32 becomes 64.
 */
fun Int.addMaxRange() = this + PrivorioScheduleMode.MAX_RANGE_VALUE

fun Int.toScheduleMode() = when (this) {
	PrivorioScheduleMode.DEFAULT_VALUE -> PrivorioScheduleMode.Charging()
	PrivorioScheduleMode.DISCHARGING_VALUE -> PrivorioScheduleMode.Discharging()
	in PrivorioScheduleMode.CHARGING_WITH_CURRENT_RANGE -> PrivorioScheduleMode.ChargingWithCurrent(this)
	in PrivorioScheduleMode.DISCHARGING_WITH_CURRENT_RANGE -> PrivorioScheduleMode.DischargingWithCurrent(this)
	else -> PrivorioScheduleMode.Charging()
}

fun PrivorioScheduleMode.isCharging() = this is PrivorioScheduleMode.Charging || this is PrivorioScheduleMode.ChargingWithCurrent

fun PrivorioScheduleMode.isDischarging() = this is PrivorioScheduleMode.Discharging || this is PrivorioScheduleMode.DischargingWithCurrent
