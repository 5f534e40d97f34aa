package app.status

/**
 * A charger's status as it reports it over Bluetooth: raw units, scaled when read.
 */
class BapiVelteLioInfo(
    override val isLocked: Boolean,
    override val maxAvailableCurrent: Int,
    val currentSetting: Int,
    val phaseL1: Int,
    val phaseL2: Int,
    val phaseL3: Int,
    val startTime: Long,
    val energyConsumption: Int,
    override val status: Int,
    override val bravaLorStatus: Int,
    override val midStatus: Int,
    override val userId: Long,
    override val ocppStatus: Int,
    override val batteryPercentage: Int,
    val greenEnergy: Double,
    dischargedEnergy: Double,
    val gridEnergy: Double,
    override val regulationDelay: Int,
    chargingPower: Double,
) : VelteLioData {
    override val isOnline: Boolean get() = true
    override val maxChargingCurrent: Int get() = currentSetting

    /** A power of exactly -1 means not reported: it is rebuilt from the phase currents at 230 V. */
    override val chargingPower: Float =
        if (chargingPower == -1.0) (phaseL1 + phaseL2 + phaseL3) / 10f * 230 / 1000 else chargingPower.toFloat()

    override val chargingSpeed: Float get() = chargingPower * 6.25f

    /** Seconds since the session's start (in epoch seconds); 0 without a session. */
    override val sessionTime: Long
        get() = if (startTime > 0) System.currentTimeMillis() / 1000 - startTime else 0L

    override val chargingAddedEnergy: Float get() = energyConsumption / 100f
    override val chargingAddedRange: Float get() = chargingAddedEnergy * 6.25f

    /** The charger holds no cost. */
    override val chargingCost: Float get() = -1f
    override val chargingGreenEnergy: Float get() = greenEnergy.toFloat() / 1000
    override val dischargedEnergy: Float = dischargedEnergy.toFloat() / 100
    override val chargingGridEnergy: Float
        get() = if (gridEnergy > 0) gridEnergy.toFloat() / 1000
        else (chargingAddedEnergy - chargingGreenEnergy).coerceAtLeast(0f)

    /**
     * The charger's own status codes.
     */
    enum class StatusCode(val code: Int) {
        READY(0),
        CHARGING(1),
        CONNECTED_WAITING_CAR(2),
        CONNECTED_WAITING_SCHEDULE(3),
        PAUSED(4),
        SCHEDULE_END(5),
        LOCKED(6),
        ERROR(7),
        CONNECTED_WAITING_CURRENT_ASSIGNATION(8),
        UNCONFIGURED_POWER_SHARING(9),
        QUEUE_BY_POWER_BOOST(10),
        DISCHARGING(11),
        CONNECTED_WAITING_ADMIN_AUTH_FOR_MID(12),
        CONNECTED_MID_SAFETY_MARGIN_EXCEEDED(13),
        OCPP_UNAVAILABLE(14),
        OCPP_CHARGE_FINISHING(15),
        OCPP_RESERVED(16),
        UPDATING(17),
        QUEUE_BY_ECO_SMART(18),
        WAITING_TO_UNLOCK(19),
        ESTABLISHING_CONNECTION(20),
        CONNECTED_LOW_BATTERY(21),
        QUEUE_BY_V2H(190),
        ;

        companion object {
            /** Null for a code not listed. */
            fun fromCode(code: Int): StatusCode? = entries.find { it.code == code }
        }
    }
}
