package com.privorio.sdk.model

/**
 * MID Status
 */
enum class PrivorioMidStatus(val value: Int) {
    DISABLED(0),
    UNAVAILABLE(1),
    ENABLED_BUT_DIFFERENT_SN(2),
    ENABLED_BUT_COMMUNICATION_ERROR(3),
    ENABLED_AND_WORKING(4);

    companion object {
        /**
         * Returns the status from its value
         *
         * @param value (Int?)
         * @return [PrivorioMidStatus]
         */
        fun fromValue(value: Int?): PrivorioMidStatus {
            // Null or any unlisted value falls back to DISABLED, so callers never get null and
            // cannot tell unknown from disabled.
            for (status in values()) {
                if (value != null && status.value == value) {
                    return status
                }
            }
            return DISABLED
        }
    }
}
