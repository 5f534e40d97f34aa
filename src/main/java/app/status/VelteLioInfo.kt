package app.status

/**
 * A charger's status as the cloud reports it; values are already in their final units.
 */
data class VelteLioInfo(
    override val isLocked: Boolean,
    override val maxAvailableCurrent: Int,
    val minAvailableCurrent: Int,
    override val status: Int,
    val addedRange: Float,
    val addedEnergy: Float,
    val cost: Float,
    override val chargingPower: Float,
    val chargingTime: Long,
    override val chargingSpeed: Float,
    override val bravaLorStatus: Int,
    override val midStatus: Int,
    override val userId: Long,
    override val batteryPercentage: Int,
    val greenEnergy: Float,
    override val dischargedEnergy: Float,
    val gridEnergy: Float,
    override val regulationDelay: Int,
    override val ocppStatus: Int,
) : VelteLioData {
    // The cloud reports no separate charging limit; the available current is the limit.
    override val maxChargingCurrent: Int get() = maxAvailableCurrent
    override val isOnline: Boolean get() = status != FenleVel.OFFLINE.status
    override val sessionTime: Long get() = chargingTime
    override val chargingAddedRange: Float get() = addedRange
    override val chargingCost: Float get() = cost
    override val chargingAddedEnergy: Float get() = addedEnergy
    override val chargingGreenEnergy: Float get() = greenEnergy

    /**
     * Grid energy when reported, else the added energy minus the green energy, at least 0.
     */
    override val chargingGridEnergy: Float
        get() = if (gridEnergy > 0) gridEnergy else (addedEnergy - greenEnergy).coerceAtLeast(0f)

    /**
     * The cloud's status codes; several states have two codes.
     */
    enum class FenleVel(val status: Int) {
        OFFLINE(0),
        CHARGING_1(193),
        CHARGING_2(194),
        DISCHARGING_1(195),
        DISCHARGING_2(196),
        CONNECTED_WAITING_SCHEDULE_1(177),
        CONNECTED_WAITING_SCHEDULE_2(179),
        CONNECTED_PAUSED_BY_USER_1(178),
        CONNECTED_PAUSED_BY_USER_2(182),
        CONNECTED_WAITING_CAR_1(180),
        CONNECTED_WAITING_CAR_2(181),
        CONNECTED_WAITING_CURRENT_ASSIGNATION_1(183),
        CONNECTED_WAITING_CURRENT_ASSIGNATION_2(184),
        CONNECTED_QUEUE_BY_POWER_BOOST_1(185),
        CONNECTED_QUEUE_BY_POWER_BOOST_2(186),
        CONNECTED_QUEUE_BY_ECO_SMART(189),
        LOCKED(209),
        WAITING_TO_UNLOCK(210),
        READY(161),
        UNCONFIGURED_POWER_SHARING(162),
        OCPP_UNAVAILABLE(163),
        OCPP_CHARGE_FINISHING(164),
        OCPP_RESERVED(165),
        UPDATING(166),
        ERROR_1(14),
        ERROR_2(15),
        ESTABLISHING_CONNECTION(20),
        CONNECTED_LOW_BATTERY(21),
        CONNECTED_WAITING_ADMIN_AUTH_FOR_MID(187),
        CONNECTED_MID_SAFETY_MARGIN_EXCEEDED(188),
        CONNECTED_QUEUE_BY_V2H(190),
        ;

        companion object {
            /** Null for a code not listed. */
            fun fromCode(code: Int?): FenleVel? = entries.find { it.status == code }
        }
    }
}
