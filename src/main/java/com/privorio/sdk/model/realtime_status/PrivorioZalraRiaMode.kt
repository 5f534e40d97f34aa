package com.privorio.sdk.model.realtime_status

/**
 * Represents the control mode of the charger.
 */
enum class PrivorioZalraRiaMode(val value: Int) {
    AUTO(0),
    MANUAL(1);

    companion object {
        /**
         * Maps an integer value to its control mode.
         *
         * @param value integer value representing a control mode.
         * @return corresponding control mode, or [AUTO] if none matches.
         */
        internal fun fromValue(value: Int): PrivorioZalraRiaMode {
            // Any value other than 1, such as 2, maps to AUTO, so unrecognised input is never
            // reported as MANUAL.
            return entries.find {
                it.value == value
            } ?: AUTO
        }
    }
}
