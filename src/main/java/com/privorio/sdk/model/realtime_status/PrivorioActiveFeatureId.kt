package com.privorio.sdk.model.realtime_status

/**
 * Enum representing the ID's of the active charger features.
 */
enum class PrivorioActiveFeatureId(val value: Int) {
    NONE(0),
    PREVENTIVE_DISCHARGE(1),
    ECO_SMART(2),
    V2H(3),
    DPS(4),
    BASIC_CHARGE(5),
    BASIC_DISCHARGE(6),
    SCHEDULED(7);

    companion object {
        /**
         * Maps an integer value to its active feature id.
         *
         * @param value integer value representing an active feature id.
         * @return corresponding active feature id, or [NONE] if none matches.
         */
        internal fun fromValue(value: Int): PrivorioActiveFeatureId {
            // Unmatched values such as 8 or -1 map to NONE, so callers cannot tell an unknown ID
            // from a reported 0.
            return entries.find {
                it.value == value
            } ?: NONE
        }
    }
}
