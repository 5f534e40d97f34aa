/*
 * Holds totals for sessions grouped under a date text, which may be a year, a year-month or a full
 * date, and derives total and grid energy from the stored figures. dateInMillis turns the date
 * text back into milliseconds, and equals and hashCode both cover every constructor value.
 */
package com.privorio.sdk.model

import datetime.DateConverter

open class PrivorioSessionGrouped(
	open val dateText: String,
	open val sessionsCount: Int,
	open val durationInSeconds: Long,
	open val energy: Float,
	open val energyMid: Float,
	open val energyUnit: String,
	open val chargedRangeInKm: Float,
	open val totalCost: Float,
	open val currencyIsoCode: String,
	open val greenEnergy: Float,
	open val costSavings: Float,
	open val dischargedEnergy: Float,
	open val dischargingTime: Long
) {
	/**
	 * With energy 10, energyMid 2 and greenEnergy 4, totalEnergy is 12 and gridEnergy is 8.
	 */
	val gridEnergy get() = totalEnergy - greenEnergy

	val totalEnergy get() = energy + energyMid

	/**
	 * A full date is any text with exactly two hyphens and a year-month any text with exactly one;
	 * only hyphens are counted, not digits.
	 */
	private val isFullDate get() = dateText.filter { it == '-' }.count() == 2

	private val isYearMonth get() = dateText.filter { it == '-' }.count() == 1

	/**
	 * Any text that parses as an Int counts as a year, and dateInMillis checks this before the
	 * hyphen counts.
	 */
	private val isYearOnly get() = dateText.toIntOrNull() != null

	// Expands a year or year-month text to a full date before converting it.
	open val dateInMillis: Long
		get() {
			val fullFormattedDate = when {
				isYearOnly -> "$dateText-01-01"
				isYearMonth -> "$dateText-01"
				isFullDate -> dateText
				else -> ""
			}

			// Text that matches none of the three shapes gives 0 without any attempt to parse it.
			return if (fullFormattedDate.isNotEmpty()) DateConverter.toMillis(fullFormattedDate, false) else 0L
		}

	/**
	 * Values are read through the open getters, so a subclass's overrides are what get compared,
	 * and any subclass instance passes the type check.
	 */
	override fun equals(other: Any?): Boolean {
		return other is PrivorioSessionGrouped && dateText == other.dateText &&
			sessionsCount == other.sessionsCount && durationInSeconds == other.durationInSeconds &&
			energy == other.energy && energyMid == other.energyMid && energyUnit == other.energyUnit &&
			chargedRangeInKm == other.chargedRangeInKm && totalCost == other.totalCost &&
			currencyIsoCode == other.currencyIsoCode && greenEnergy == other.greenEnergy &&
			costSavings == other.costSavings && dischargedEnergy == other.dischargedEnergy &&
			dischargingTime == other.dischargingTime
	}

	/**
	 * Hashes the same values that equals compares.
	 */
	override fun hashCode(): Int {
		// Each step multiplies the running value by 31 before adding the next field, in the same
		// field order that equals uses.
		var result = dateText.hashCode()
		result = 31 * result + sessionsCount
		result = 31 * result + durationInSeconds.hashCode()
		result = 31 * result + floatHash(energy)
		result = 31 * result + floatHash(energyMid)
		result = 31 * result + energyUnit.hashCode()
		result = 31 * result + floatHash(chargedRangeInKm)
		result = 31 * result + floatHash(totalCost)
		result = 31 * result + currencyIsoCode.hashCode()
		result = 31 * result + floatHash(greenEnergy)
		result = 31 * result + floatHash(costSavings)
		result = 31 * result + floatHash(dischargedEnergy)
		result = 31 * result + dischargingTime.hashCode()
		return result
	}

	// Adding 0f turns -0f into 0f, which equals treats as the same value.
	private fun floatHash(value: Float): Int = (value + 0f).hashCode()
}
