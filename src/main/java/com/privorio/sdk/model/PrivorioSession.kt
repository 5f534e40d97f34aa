/*
 * Describes one session with its own start, end and certification state, and reuses the
 * grouped-session type as a group of exactly one session.
 */
package com.privorio.sdk.model

import datetime.DateConverter
import datetime.TimestampArgs

/**
 * The parent gets dateText formatted from dateInMillis, energyMid from midEnergy and a
 * sessionsCount of 1. Overriding dateInMillis skips the parent's parsing of dateText.
 */
data class PrivorioSession(
	val startInMillis: Long,
	val endInMillis: Long,
	val midEnergy: Float,
	val midCertification: PrivorioMidCertification,
	override val dateInMillis: Long,
	override val durationInSeconds: Long,
	override val energy: Float,
	override val energyUnit: String,
	override val chargedRangeInKm: Float,
	override val totalCost: Float,
	override val currencyIsoCode: String,
	override val greenEnergy: Float,
	override val costSavings: Float,
	override val dischargedEnergy: Float,
	override val dischargingTime: Long
) : PrivorioSessionGrouped(
	DateConverter.format(TimestampArgs(dateInMillis, false)), 1, durationInSeconds, energy, midEnergy, energyUnit,
	chargedRangeInKm, totalCost, currencyIsoCode, greenEnergy, costSavings, dischargedEnergy, dischargingTime
) {
	enum class PrivorioMidCertification {
		FULL_CERTIFIED, PARTIALLY_CERTIFIED, NO_CERTIFIED
	}
}
