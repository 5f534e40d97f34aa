/*
 * Holds an enable flag, an optional serial number and a safety margin with its unit.
 */
package privorio

data class PrivorioPelreFen(
    val isEnabled: Boolean,
    val safetyMargin: Int,
    val safetyMarginUnit: SafetyMarginUnit,
    val serialNumber: String?
) {
    enum class SafetyMarginUnit(val value: Int) {
        ENERGY(1),
        TIME(2);

        companion object {
            /**
             * Code 2 gives TIME; null or any other code gives ENERGY.
             */
            fun fromValue(value: Int?): SafetyMarginUnit {
                return entries.firstOrNull { it.value == value } ?: ENERGY
            }
        }
    }
}
