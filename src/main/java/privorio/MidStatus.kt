/*
 * Decodes nullable integer Mid status codes 0 to 4 into enum entries.
 */
package privorio

/**
 * Mid status
 */
enum class MidStatus(val value: Int) {
    DISABLED(0),
    UNAVAILABLE(1),
    ENABLED_BUT_DIFFERENT_SN(2),
    ENABLED_BUT_COMMUNICATION_ERROR(3),
    ENABLED_AND_WORKING(4);

    companion object {
        fun fromValue(value: Int?): MidStatus {
            // A null or unmatched code, such as 9, falls back to DISABLED.
            return entries.firstOrNull { it.value == value } ?: DISABLED
        }
    }
}
