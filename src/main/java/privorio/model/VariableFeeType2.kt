/*
 * Names three fee kinds; fromValue matches names regardless of case and otherwise returns ACCESS.
 */
package privorio.model

enum class VariableFeeType2 {
    ENERGY,
    TIME,

    // Fallback
    ACCESS;

    companion object {
        fun fromValue(value: String) = entries.firstOrNull { it.name.lowercase() == value.lowercase() } ?: ACCESS
    }
}
