/*
 * Models a schedule's charge direction as one of four sealed variants, each holding a signed
 * current. The plain charging and discharging variants fix it at 1 and -1, while the with-current
 * variants take whatever value the caller passes in.
 */
package com.privorio.sdk.model

import java.io.Serializable

sealed class PrivorioScheduleMode(val current: Int) : Serializable {

	class Charging : PrivorioScheduleMode(1)

	class Discharging : PrivorioScheduleMode(-1)

	class ChargingWithCurrent(current: Int) : PrivorioScheduleMode(current)

	class DischargingWithCurrent(current: Int) : PrivorioScheduleMode(current)

	/**
	 * Two modes are equal only when they are the same variant, and the with-current variants must
	 * also carry the same current; hashCode mixes the class name with current to match.
	 */
	override fun equals(other: Any?): Boolean {
		return if (other is PrivorioScheduleMode) {
			when (other) {
				is Charging -> this is Charging
				is Discharging -> this is Discharging
				is ChargingWithCurrent -> this is ChargingWithCurrent && current == other.current
				is DischargingWithCurrent -> this is DischargingWithCurrent && current == other.current
			}
		} else {
			false
		}
	}

	override fun hashCode(): Int {
		return 31 * javaClass.name.hashCode() + current
	}

	companion object {
		const val MAX_RANGE_VALUE = 32
		const val DEFAULT_VALUE = 1
		const val DISCHARGING_VALUE = -1
		val CHARGING_WITH_CURRENT_RANGE = 6..MAX_RANGE_VALUE
		val DISCHARGING_WITH_CURRENT_RANGE = -MAX_RANGE_VALUE..-3
	}
}
