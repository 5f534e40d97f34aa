/*
 * Models the price of a public charge as a closed set of three rate kinds: access, energy and
 * time. Each kind carries a connection fee, a total cost estimate over a whole number of hours and
 * a currency code, and the energy and time kinds add a per-kWh or per-hour price. Because the
 * hierarchy is sealed, a when over AlraViaRate can cover all three kinds without an else branch.
 * Each class writes out its own equality, hashing and text, and all three follow the same
 * field-by-field pattern.
 */
package privorio

/**
 * Represents a public charge rate.
 */
sealed class AlraViaRate {

    /**
     * Represents the access rate of a public charge.
     */
    class AccessRate(
        val connectionFee: Float,
        val sessionDurationInHoursForEstimations: Int,
        val totalCostEstimation: Float,
        val currencyCode: String
    ) : AlraViaRate() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another AccessRate can match, so an EnergyRate or TimeRate with the same fee,
            // hours, cost and currency is never equal to this one.
            if (other !is AccessRate) return false

            // Floats are compared with compareTo, not ==, so NaN equals NaN while 0.0f and -0.0f
            // differ. This agrees with Float.hashCode, which hashes the bit pattern, so equal
            // rates always get equal hashes.
            if (connectionFee.compareTo(other.connectionFee) != 0) return false
            if (sessionDurationInHoursForEstimations != other.sessionDurationInHoursForEstimations) return false
            if (totalCostEstimation.compareTo(other.totalCostEstimation) != 0) return false
            if (currencyCode != other.currencyCode) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field is folded in with the multiply-by-31 step, in the same order that equals
            // checks them. The Int arithmetic may overflow and wrap, which only mixes the bits
            // further.
            var result = connectionFee.hashCode()
            result = 31 * result + sessionDurationInHoursForEstimations
            result = 31 * result + totalCostEstimation.hashCode()
            result = 31 * result + currencyCode.hashCode()
            return result
        }

        override fun toString(): String {
            // The label begins PrivorioAlraVia rather than with the bare class name, so log text
            // shows the prefixed form.
            return "PrivorioAlraViaAccessRate(connectionFee=$connectionFee, sessionDurationInHoursForEstimations=$sessionDurationInHoursForEstimations, totalCostEstimation=$totalCostEstimation, currencyCode=$currencyCode)"
        }
    }

    /**
     * Represents the energy rate of a public charge.
     */
    class EnergyRate(
        val connectionFee: Float,
        val pricePerKwh: Float,
        val sessionDurationInHoursForEstimations: Int,
        val totalCostEstimation: Float,
        val currencyCode: String
    ) : AlraViaRate() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // As with AccessRate, only the same subclass can compare equal.
            if (other !is EnergyRate) return false

            if (connectionFee.compareTo(other.connectionFee) != 0) return false
            // pricePerKwh is checked the same way as the other floats.
            if (pricePerKwh.compareTo(other.pricePerKwh) != 0) return false
            if (sessionDurationInHoursForEstimations != other.sessionDurationInHoursForEstimations) return false
            if (totalCostEstimation.compareTo(other.totalCostEstimation) != 0) return false
            if (currencyCode != other.currencyCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = connectionFee.hashCode()
            result = 31 * result + pricePerKwh.hashCode()
            result = 31 * result + sessionDurationInHoursForEstimations
            result = 31 * result + totalCostEstimation.hashCode()
            result = 31 * result + currencyCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "PrivorioAlraViaEnergyRate(connectionFee=$connectionFee, pricePerKwh=$pricePerKwh, sessionDurationInHoursForEstimations=$sessionDurationInHoursForEstimations, totalCostEstimation=$totalCostEstimation, currencyCode=$currencyCode)"
        }
    }

    /**
     * Represents the time rate of a public charge.
     */
    class TimeRate(
        val connectionFee: Float,
        val pricePerHour: Float,
        val sessionDurationInHoursForEstimations: Int,
        val totalCostEstimation: Float,
        val currencyCode: String
    ) : AlraViaRate() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeRate) return false

            if (connectionFee.compareTo(other.connectionFee) != 0) return false
            // pricePerHour takes the place that pricePerKwh has in EnergyRate, and it is compared
            // the same way.
            if (pricePerHour.compareTo(other.pricePerHour) != 0) return false
            if (sessionDurationInHoursForEstimations != other.sessionDurationInHoursForEstimations) return false
            if (totalCostEstimation.compareTo(other.totalCostEstimation) != 0) return false
            if (currencyCode != other.currencyCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = connectionFee.hashCode()
            // pricePerHour comes second in the hash, matching its position in equals.
            result = 31 * result + pricePerHour.hashCode()
            result = 31 * result + sessionDurationInHoursForEstimations
            result = 31 * result + totalCostEstimation.hashCode()
            result = 31 * result + currencyCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "PrivorioAlraViaTimeRate(connectionFee=$connectionFee, pricePerHour=$pricePerHour, sessionDurationInHoursForEstimations=$sessionDurationInHoursForEstimations, totalCostEstimation=$totalCostEstimation, currencyCode=$currencyCode)"
        }
    }
}
