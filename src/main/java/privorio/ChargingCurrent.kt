/*
 * Models a signed charging current as a closed set of subclasses. One and MinusOne stand for 1 and
 * -1, and PositiveCurrent and NegativeCurrent carry any other value. Equality compares the
 * subclass and, for the two open cases, the stored current.
 */
package privorio

import java.io.Serializable

sealed class ChargingCurrent(val current: Int) : Serializable {

    companion object {
        val positiveRange = 6..32
        val negativeRange = -32..-3
    }

    class One : ChargingCurrent(1)
    class PositiveCurrent(current: Int) : ChargingCurrent(current)
    class MinusOne : ChargingCurrent(-1)
    class NegativeCurrent(current: Int) : ChargingCurrent(current)

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is One -> this is One
            is PositiveCurrent -> this is PositiveCurrent && this.current == other.current
            is MinusOne -> this is MinusOne
            is NegativeCurrent -> this is NegativeCurrent && this.current == other.current
            else -> false
        }
    }

    override fun hashCode(): Int {
        // The result is 32 * current, so equal values share a hash. For example,
        // PositiveCurrent(10) hashes to 320.
        return 31 * current + current
    }
}
