/*
 * Maps integer detection results to entries; unmatched or null codes give null.
 */
package privorio

enum class VariableFeeType2(val value: Int) {
    NOT_DETECTED(0),
    FAILED(1),
    DETECTED(2);

    companion object {
        fun fromValue(value: Int?): VariableFeeType2? = entries.firstOrNull { it.value == value }
    }
}
