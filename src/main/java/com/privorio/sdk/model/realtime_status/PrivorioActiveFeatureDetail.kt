package com.privorio.sdk.model.realtime_status

/**
 * Represents the detail of an active charger feature.
 */
enum class PrivorioActiveFeatureDetail(val value: Int) {
    NONE(0),
    LIMIT_INVALID_MEASUREMENT(1),
    LIMIT_POWER_BOOST(2),
    LIMIT_SAFETY_LIMITS(3),
    QUEUED_POWER_BOOST(4),
    WAITING_CAR_DEMAND(5),
    WAITING_SCHEDULE(6),
    WAITING_ECO_POWER(7),
    INVALID_SAFETY_CONFIG(8),
    INVALID_INPUT(9),
    STOP_SOC(10),
    NO_ACTIVE_FEATURE(11),
    QUEUE_METER_FAILED(12);

    companion object {
        /**
         * Maps an integer value to its active feature detail.
         *
         * @param value integer value representing an active feature detail.
         * @return corresponding active feature detail, or [NONE] if none matches.
         */
        internal fun fromValue(value: Int): PrivorioActiveFeatureDetail {
            // An unknown value such as 13 becomes NONE, not NO_ACTIVE_FEATURE. Values must stay
            // unique, since find returns the first declared match.
            return entries.find {
                it.value == value
            } ?: NONE
        }
    }
}
