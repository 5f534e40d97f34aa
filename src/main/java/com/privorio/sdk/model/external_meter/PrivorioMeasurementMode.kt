package com.privorio.sdk.model.external_meter

/**
 * Represents the measurement mode of an external meter.
 */
enum class PrivorioMeasurementMode(val value: Int) {
    UNIDIRECTIONAL(0),

    BIDIRECTIONAL(1);

    companion object {
        /**
         * Maps an integer value to its measurement mode.
         *
         * @param value integer value representing a measurement mode.
         * @return corresponding measurement mode, or [UNIDIRECTIONAL] if none matches.
         */
        internal fun fromValue(value: Int): PrivorioMeasurementMode {
            // Unknown values such as 5 fall back to UNIDIRECTIONAL, so isBidirectional() is true
            // only for exactly 1.
            return entries.find {
                it.value == value
            } ?: UNIDIRECTIONAL
        }
    }
}
