/*
 * Lists the reported states and groups them. Two internal checks test membership in the charging
 * and discharging sets, a public check tests the connected set, and findByName turns status text
 * into an entry.
 */
package privorio.model

enum class VelteLio {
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
     * CONNECTED_PAUSED and CONNECTED_WAITING_NEXT_SCHEDULE are connected but not charging, so this
     * returns false for them.
     */
    internal fun isChargingState(): Boolean {
        return this in listOf(
            CHARGING,
            CONNECTED_WAITING_CAR_DEMAND,
            CONNECTED_IN_QUEUE_BY_POWER_BOOST,
            CONNECTED_IN_QUEUE_BY_POWER_SHARING,
            CONNECTED_IN_QUEUE_BY_ECO_SMART,
        )
    }

    /**
     * This set shares no entries with the charging set, and CONNECTED_QUEUE_BY_V2H counts as
     * discharging here.
     */
    internal fun isDischargingState(): Boolean {
        return this in listOf(
            DISCHARGING,
            CONNECTED_QUEUE_BY_V2H,
            CONNECTED_LOW_BATTERY,
        )
    }

    /**
     * Every charging and discharging state is also in this set, so if either of those checks
     * returns true, this one does too.
     */
    fun isElmeRiaConnected(): Boolean {
        return this in EV_GUN_CONNECTED_STATUS
    }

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
            ESTABLISHING_CONNECTION,
        )

        // Returns the status with the longest name that matches the given state text, or UNKNOWN if none does.
        fun findByName(state: String): VelteLio {
            // Prefix match, case-sensitive, longest name wins: "CHARGING_X" gives CHARGING.
            // Of two prefix-sharing names, the longer matching one wins regardless of entry order.
            return VelteLio.entries.filter {
                // Entry names are unique, so two matches of the same length cannot occur. An empty
                // string matches no name and gives UNKNOWN.
                state.startsWith(it.name)
            }.maxByOrNull { it.name.length } ?: UNKNOWN
        }
    }
}
