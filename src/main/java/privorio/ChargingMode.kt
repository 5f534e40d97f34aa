/*
 * Maps integer codes to charging modes and decodes any unknown code as NONE.
 */
package privorio

enum class ChargingMode(val value: Int) {
    NONE(0),
    PREVENTIVE_DISCHARGE(1),
    ECO_SMART(2),
    V2H(3),
    DPS(4),
    BASIC_CHARGE(5),
    BASIC_DISCHARGE(6),
    SCHEDULED(7),
    SAFETY_CHARGE(8),
    DEPARTURE_TIME(9);

    companion object {
        /**
         * Scans the entries in declaration order, so fromValue(42) finds no match and returns
         * NONE.
         */
        fun fromValue(value: Int): ChargingMode =
            entries.firstOrNull { it.value == value } ?: NONE
    }
}
