/*
 * Maps integer codes to charging directions; any code other than 1 becomes UNIDIRECTIONAL.
 */
package privorio

/**
 * Charging direction
 */
enum class ChargingDirection(val value: Int) {
    UNIDIRECTIONAL(0),
    BIDIRECTIONAL(1);

    companion object {
        fun fromValue(value: Int): ChargingDirection {
            return entries.firstOrNull { it.value == value } ?: UNIDIRECTIONAL
        }
    }
}
