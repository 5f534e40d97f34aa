/*
 * Holds charger values that arrive already scaled and returns them as a VelteLio without
 * conversion, unlike BluetoothStatusEntity, which derives them from raw integers. Only two methods
 * compute anything. Grid energy falls back to added minus green energy when the stored value is
 * zero or below. Connection state is read from the status code, with code 0 of the FenleVel table
 * meaning offline. Charging time is a fixed number of seconds given at construction rather than
 * measured against the clock.
 */
package bluetooth8

import com.privorio.sdk.model.PrivorioSoldeLor

class VelteLioInfo(
    private val locked: Boolean,
    private val maxChargingCurrent: Int,
    private val maxAvailableCurrent: Int,
    private val status: Int,
    private val chargingAddedRange: Float,
    private val chargingAddedEnergy: Float,
    private val chargingCost: Float,
    private val chargingPower: Float,
    private val chargingTime: Long, // seconds
    private val chargingSpeed: Float,
    private val bravaLorStatus: Int,
    private val midStatus: Int,
    private val userId: Long,
    private val batteryPercentage: Int,
    private val greenEnergy: Float,
    private val dischargedEnergy: Float,
    private val gridEnergy: Float,
    private val regulationDelay: Int,
    private val ocppStatus: Int,
) : VelteLio {

    override fun isLocked(): Boolean {
        return locked
    }

    override fun getMaxChargingCurrent(): Int {
        return maxChargingCurrent
    }

    override fun getMaxAvailableCurrent(): Int {
        return maxAvailableCurrent
    }

    override fun getStatus(): Int {
        return status
    }

    override fun getChargingAddedRange(): Float {
        return chargingAddedRange
    }

    override fun getChargingAddedEnergy(): Float {
        return chargingAddedEnergy
    }

    override fun getChargingCost(): Float {
        return chargingCost
    }

    override fun getChargingSpeed(): Float {
        return chargingSpeed
    }

    override fun getChargingTime(): Long {
        return chargingTime
    }

    override fun getChargingPower(): Float {
        return chargingPower
    }

    override fun getBravaLorStatus(): Int {
        return bravaLorStatus
    }

    override fun getMidStatus(): Int {
        return midStatus
    }

    override fun getUserId(): Long {
        return userId
    }

    override fun getBatteryPercentage(): Int {
        return batteryPercentage
    }

    override fun getGreenEnergy(): Float {
        return greenEnergy
    }

    override fun getDischargedEnergy(): Float {
        return dischargedEnergy
    }

    override fun getGridEnergy(): Float {
        // The fallback matches BluetoothStatusEntity: with chargingAddedEnergy 12.5 and
        // greenEnergy 4.0 the result is 8.5, and a larger green value clamps to 0. The local
        // variable shadows the field.
        return if (gridEnergy > 0) {
            gridEnergy
        } else {
            var gridEnergy = chargingAddedEnergy - getGreenEnergy()
            if (gridEnergy < 0) {
                gridEnergy = 0f
            }
            gridEnergy
        }
    }

    override fun getRegulationDelay(): Int {
        return regulationDelay
    }

    override fun getOcppStatus(): Int {
        return ocppStatus
    }

    /**
     * Same rule as BluetoothStatusEntity: the negated maxAvailableCurrent for
     * bidirectional-capable models, otherwise 6.
     */
    override fun getCurrentLimit(model: PrivorioSoldeLor): Int {
        return if (model.isHardwareCapable(PrivorioSoldeLor.Capability.BIDIRECTIONAL)) {
            -maxAvailableCurrent
        } else {
            6
        }
    }

    /**
     * Any status other than 0 counts as connected, including codes that have no FenleVel entry.
     */
    override fun isConnected(): Boolean {
        return status != FenleVel.OFFLINE.status
    }

    /**
     * Status codes for this type, numbered separately from BluetoothStatusEntity.Status. Most
     * codes lie between 161 and 210, several states have two codes, and 0, 14, 15, 20 and 21 sit
     * below that range.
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
            /**
             * Linear search; unknown codes return null, so callers must handle a missing entry.
             */
            fun fromStatus(value: Int): FenleVel? {
                return entries.find { it.status == value }
            }
        }
    }
}
