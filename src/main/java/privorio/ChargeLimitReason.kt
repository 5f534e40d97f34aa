/*
 * Maps integer codes to named reasons why charging is limited, waiting or stopped, with NONE (0)
 * meaning no limit.
 */
package privorio

enum class ChargeLimitReason(val value: Int) {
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
         * Unmatched codes fall back to NONE, so fromValue(99) gives the same result as
         * fromValue(0).
         */
        fun fromValue(value: Int): ChargeLimitReason = entries.firstOrNull { it.value == value } ?: NONE
    }
}
