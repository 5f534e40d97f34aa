/*
 * Represents one charging session. It passes its values to BaseSession with sessionsCount fixed at
 * 1 and midEnergy as energyMid, and it formats dateText from dateInMillis with PATTERN_DATE.
 * Because it overrides dateInMillis, the stored value is returned instead of the parsed one. The
 * data-class equals and hashCode replace the ones in BaseSession.
 */
package privorio.model

import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.datetime.PATTERN_DATE

data class PrivorioSession(
    val startInMillis: Long,
    val endInMillis: Long,
    val midEnergy: Float,
    val midCertification: Certification,

    override val dateInMillis: Long,
    override val durationInSeconds: Long,
    override val energy: Float,
    override val energyUnit: String,
    override val chargedRangeInKm: Float,
    override val totalCost: Float,
    override val currencyIsoCode: String,
    override val greenEnergy: Float,
    override val costSavings: Float,

    // Bidirectionality fields
    override val dischargedEnergy: Float,
    override val dischargingTime: Long,
) : BaseSession(
    dateText = DateUtils.formatDate(DateTimeValue(milliseconds = dateInMillis, false), PATTERN_DATE),
    sessionsCount = 1,
    durationInSeconds = durationInSeconds,
    energy = energy,
    energyMid = midEnergy,
    energyUnit = energyUnit,
    chargedRangeInKm = chargedRangeInKm,
    totalCost = totalCost,
    currencyIsoCode = currencyIsoCode,
    greenEnergy = greenEnergy,
    costSavings = costSavings,

    // Bidirectionality fields
    dischargedEnergy = dischargedEnergy,
    dischargingTime = dischargingTime,
) {
    /**
     * This enum is nested, so other code refers to it as PrivorioSession.Certification.
     */
    enum class Certification {
        FULL_CERTIFIED, PARTIALLY_CERTIFIED, NO_CERTIFIED
    }
}
