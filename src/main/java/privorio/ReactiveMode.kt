/*
 * Decodes integer codes into reactive-power modes, and null or unmatched codes fall back to
 * FIXED_MODE.
 */
package privorio

enum class ReactiveMode(val value: Int) {
    FIXED_MODE(0),
    ACTIVE_POWER_RATIO_MODE(1);

    companion object {
        fun fromValue(value: Int?): ReactiveMode =
            entries.firstOrNull { it.value == value } ?: FIXED_MODE
    }
}
