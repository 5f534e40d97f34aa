/*
 * Pairing roles keyed by integer value, grouped into primary and secondary, with lookup by value.
 */
package privorio

enum class PairingRole(val value: Int) {
    STANDALONE(0),
    SECONDARY_PAIRED(1),
    SECONDARY_UNPAIRED(2),
    PRIMARY_READY(3),
    PRIMARY_UNCOMPLETE(4);

    val isActivated: Boolean get() = this != STANDALONE
    val isPrimary: Boolean get() = this == PRIMARY_READY || this == PRIMARY_UNCOMPLETE
    val isSecondary: Boolean get() = this == SECONDARY_PAIRED || this == SECONDARY_UNPAIRED

    companion object {
        /**
         * Null or unknown values, such as 7, return STANDALONE, the only role that is not
         * activated.
         */
        fun fromValue(value: Int?): PairingRole = entries.find { it.value == value } ?: STANDALONE
    }
}
