/*
 * Decodes a nullable integer into a power level, and null or unknown values give ZERO.
 */
package privorio

enum class PowerLevel(val value: Int) {
    ZERO(0),
    LOW(1),
    MEDIUM(2),
    MAXIMUM(3);

    companion object {
        fun fromValue(value: Int?): PowerLevel =
            entries.firstOrNull { it.value == value } ?: ZERO
    }
}
