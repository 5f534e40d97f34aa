/*
 * Maps stored integers to the two EvmeRo modes.
 */
package privorio

enum class EvmeRoMode(val value: Int) {
    ECO_MODE(0),
    CUSTOM_MODE(1);

    companion object {
        fun fromValue(value: Int): EvmeRoMode {
            // Unknown values such as 5 fall back to ECO_MODE.
            return EvmeRoMode.entries.firstOrNull { it.value == value } ?: ECO_MODE
        }
    }
}
