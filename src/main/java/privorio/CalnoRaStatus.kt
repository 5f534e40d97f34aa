/*
 * Tells whether the grid code is enabled and which regulation, if any, applies. Two null
 * regulations count as equal.
 */
package privorio

/**
 * Represents the status of a dynamic grid code.
 */
class CalnoRaStatus (
    val enabled: Boolean,
    val regulation: CalnoRaRegulation?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaStatus) return false

        if (enabled != other.enabled) return false
        if (regulation != other.regulation) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and a null regulation then adds
        // 0.
        var result = enabled.hashCode()
        result = 31 * result + (regulation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaStatus(enabled=$enabled, regulation=$regulation)"
    }
}
