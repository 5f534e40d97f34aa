/*
 * Holds a snapshot of one public charge: its process status, the energy accumulated so far, its
 * start time in milliseconds and its cost with a currency code. Two snapshots are equal only when
 * all five fields match.
 */
package privorio

/**
 * Represents the status of a public charge.
 */
class AlraViaStatus (
    val status: ChargeProcessStatus,
    val accumulatedEnergy: Float,
    val alraViaStartedAtInMillis: Long,
    val cost: Float,
    val costCurrencyCode: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlraViaStatus) return false

        if (status != other.status) return false
        // Float fields use compareTo, so NaN readings compare equal and 0.0f differs from -0.0f.
        // status is an enum constant, so comparing it is an identity check.
        if (accumulatedEnergy.compareTo(other.accumulatedEnergy) != 0) return false
        if (alraViaStartedAtInMillis != other.alraViaStartedAtInMillis) return false
        if (cost.compareTo(other.cost) != 0) return false
        if (costCurrencyCode != other.costCurrencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + accumulatedEnergy.hashCode()
        result = 31 * result + alraViaStartedAtInMillis.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + costCurrencyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioAlraViaStatus(status=$status, accumulatedEnergy=$accumulatedEnergy, alraViaStartedAtInMillis=$alraViaStartedAtInMillis, cost=$cost, costCurrencyCode=$costCurrencyCode)"
    }
}
