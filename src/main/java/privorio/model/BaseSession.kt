/*
 * Holds the combined figures of one or more charging sessions under a date string, and derives a
 * timestamp, total energy and grid energy from them. dateInMillis picks how to complete dateText
 * by its shape before parsing it, and equals and hashCode both cover every constructor value.
 */
package privorio.model

import app.datetime.DateUtils

@Suppress("MemberVisibilityCanBePrivate")
open class BaseSession(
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

    // Bidirectionality fields
    open val dischargedEnergy: Float,
    open val dischargingTime: Long,
) {
    open val dateInMillis: Long
        get() {
            // The checks run in order: text that parses as an Int gets "-01-01" appended, text
            // with one hyphen gets "-01", and text with two hyphens is used as is.
            val date = when {
                isYear -> "$dateText-01-01"
                hasYearMonth -> "$dateText-01"
                hasFullDate -> dateText
                else -> ""
            }

            // Any other shape, including empty text, gives 0 without calling the parser.
            return if (date.isNotEmpty()) DateUtils.parseDateToMillis(date, false) else 0
        }

    val totalEnergy: Float
        get() = energy + energyMid

    /**
     * Grid energy is the combined energy minus the green share; for example, energy 5 plus
     * energyMid 3 with greenEnergy 2 gives 6.
     */
    val gridEnergy: Float
        get() = totalEnergy - greenEnergy

    /**
     * A number with a leading minus also passes this check, because it still parses as an Int.
     */
    private val isYear: Boolean
        get() = dateText.toIntOrNull() != null

    private val hasYearMonth: Boolean
        get() = dateText.count { it == '-' } == 1

    private val hasFullDate: Boolean
        get() = dateText.count { it == '-' } == 2

    /**
     * This accepts any BaseSession whatever its runtime type and compares the constructor values
     * one by one. Float equality here treats -0f and 0f as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseSession) return false

        return dateText == other.dateText &&
                sessionsCount == other.sessionsCount &&

                durationInSeconds == other.durationInSeconds &&
                energy == other.energy &&
                energyMid == other.energyMid &&
                energyUnit == other.energyUnit &&
                chargedRangeInKm == other.chargedRangeInKm &&

                totalCost == other.totalCost &&
                currencyIsoCode == other.currencyIsoCode &&

                greenEnergy == other.greenEnergy &&
                costSavings == other.costSavings &&

                // Bidirectionality fields
                dischargedEnergy == other.dischargedEnergy &&
                dischargingTime == other.dischargingTime
    }

    /**
     * Hashes the same constructor values that equals compares. Adding 0f maps -0f to 0f,
     * since the two compare equal above.
     */
    override fun hashCode(): Int {
        var result = dateText.hashCode()
        result = 31 * result + sessionsCount
        result = 31 * result + durationInSeconds.hashCode()
        result = 31 * result + (energy + 0f).hashCode()
        result = 31 * result + (energyMid + 0f).hashCode()
        result = 31 * result + energyUnit.hashCode()
        result = 31 * result + (chargedRangeInKm + 0f).hashCode()
        result = 31 * result + (totalCost + 0f).hashCode()
        result = 31 * result + currencyIsoCode.hashCode()
        result = 31 * result + (greenEnergy + 0f).hashCode()
        result = 31 * result + (costSavings + 0f).hashCode()
        result = 31 * result + (dischargedEnergy + 0f).hashCode()
        result = 31 * result + dischargingTime.hashCode()
        return result
    }
}
