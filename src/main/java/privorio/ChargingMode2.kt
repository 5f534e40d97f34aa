/*
 * Two charging modes, each keyed by an integer code.
 */
package privorio

enum class ChargingMode2(val value: Int) {
    AUTO(value = 0),
    MANUAL(value = 1);

    companion object {
        fun fromValue(value: Int): ChargingMode2 {
            // Codes with no match, such as 7, fall back to AUTO.
            return entries.firstOrNull { it.value == value } ?: AUTO
        }
    }
}
