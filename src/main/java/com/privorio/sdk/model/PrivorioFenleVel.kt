package com.privorio.sdk.model

/**
 * Enum containing different states of the charger.
 * A state is extracted from a simple string.
 */
enum class PrivorioFenleVel {
    UNAVAILABLE,
    READY,
    CHARGING,
    DISCHARGING,
    ERROR,
    UNKNOWN,
    CONNECTED_PAUSED,
    NOT_CONFIGURED_POWER_SHARING,
    CONNECTED_IN_QUEUE_BY_POWER_SHARING,
    CONNECTED_IN_QUEUE_BY_POWER_BOOST,
    CONNECTED_IN_QUEUE_BY_ECO_SMART,
    CONNECTED_WAITING_CAR_DEMAND,
    CONNECTED_WAITING_NEXT_SCHEDULE,
    CONNECTED_MID_FAILED,
    CONNECTED_MID_SAFETY_MARGIN_EXCEEDED,
    UNAVAILABLE_OCPP,
    CONNECTED_OCPP_CHARGE_FINISH,
    LOCKED_OCPP_RESERVED,
    UPDATING,
    LOCKED,
    CONNECTED_QUEUE_BY_V2H,
    CONNECTED_AND_LOCKED,
    CONNECTED_LOW_BATTERY,
    ESTABLISHING_CONNECTION;

    /**
     * Counts queued and car-demand waits as charging, but not CONNECTED_PAUSED.
     */
    internal fun isChargingState() = listOf(
            CHARGING,
            CONNECTED_WAITING_CAR_DEMAND,
            CONNECTED_IN_QUEUE_BY_POWER_BOOST,
            CONNECTED_IN_QUEUE_BY_POWER_SHARING,
            CONNECTED_IN_QUEUE_BY_ECO_SMART
    ).contains(this)

    internal fun isDischargingState() = listOf(
            DISCHARGING,
            CONNECTED_QUEUE_BY_V2H,
            CONNECTED_LOW_BATTERY
    ).contains(this)

    /**
     * Includes ESTABLISHING_CONNECTION and the MID failure states, but not LOCKED alone.
     */
    fun isElmeRiaConnected() = EV_GUN_CONNECTED_STATUS.contains(this)

    companion object {
        private val EV_GUN_CONNECTED_STATUS = listOf(
                CHARGING,
                DISCHARGING,
                CONNECTED_WAITING_CAR_DEMAND,
                CONNECTED_WAITING_NEXT_SCHEDULE,
                CONNECTED_PAUSED,
                CONNECTED_IN_QUEUE_BY_POWER_SHARING,
                CONNECTED_IN_QUEUE_BY_POWER_BOOST,
                CONNECTED_MID_FAILED,
                CONNECTED_MID_SAFETY_MARGIN_EXCEEDED,
                CONNECTED_OCPP_CHARGE_FINISH,
                CONNECTED_IN_QUEUE_BY_ECO_SMART,
                CONNECTED_QUEUE_BY_V2H,
                CONNECTED_AND_LOCKED,
                CONNECTED_LOW_BATTERY,
                ESTABLISHING_CONNECTION
        )

        // An exact name wins; otherwise matches by prefix in declaration order, so the first name
        // that starts the string wins and a suffixed string such as "READY_1" gives READY.
        // Reordering constants can change results. No match, including an empty string, gives UNKNOWN.
        fun findByName(state: String): PrivorioFenleVel =
                values().firstOrNull { it.name == state }
                    ?: values().firstOrNull { state.startsWith(it.name) }
                    ?: UNKNOWN
    }
}
