/*
 * Wraps one raw charger status reading as a VelteLio and turns its integer fields into the scaled
 * values the interface exposes. Energy fields are divided by fixed factors. Charging power falls
 * back to a sum over the three phase fields when the reading is -1.0. Grid energy is derived from
 * added and green energy when it is not supplied. Charging time is measured against the clock on
 * every call, so it grows while the instance stays the same.
 */
package bluetooth8

import com.privorio.sdk.model.PrivorioSoldeLor

data class BluetoothStatusEntity(
    private val locked: Boolean,
    private val maxAvailableCurrent: Int,
    private val maxChargingCurrent: Int,
    private val phase1: Int,
    private val phase2: Int,
    private val phase3: Int,
    private val startTime: Long,
    private val consumption: Int,
    private val status: Int,
    private val bravaLorStatus: Int,
    private val midStatus: Int,
    private val userId: Long,
    private val ocppStatus: Int,
    private val batteryPercentage: Int,
    private val chargingPower: Double,
    private val greenEnergy: Double,
    private val dischargedEnergy: Double,
    private val gridEnergy: Double,
    private val regulationDelay: Int,
) : VelteLio {

    /**
     * Maps integer status codes to named states; codes 0 to 21 run in sequence, followed by 190.
     */
    enum class Status(val status: Int) {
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
            /**
             * Linear search over entries; any code without an entry, such as 22, yields null.
             */
            fun fromStatus(value: Int): Status? {
                return entries.find { it.status == value }
            }
        }
    }

    override fun isConnected(): Boolean {
        return false
    }

    override fun isLocked(): Boolean {
        return locked
    }

    /**
     * Scales charging power by 6.25, so a power of 7.4 gives 46.25.
     */
    override fun getChargingSpeed(): Float {
        return getChargingPower() * 6.25f
    }

    override fun getBatteryPercentage(): Int {
        return batteryPercentage
    }

    override fun getRegulationDelay(): Int {
        return regulationDelay
    }

    override fun getGreenEnergy(): Float {
        return greenEnergy.toFloat() / 1000
    }

    /**
     * Consumption is held in hundredths: 1250 gives 12.5.
     */
    override fun getChargingAddedEnergy(): Float {
        return consumption / 100F
    }

    override fun getStatus(): Int {
        return status
    }

    override fun getMidStatus(): Int {
        return midStatus
    }

    override fun getBravaLorStatus(): Int {
        return bravaLorStatus
    }

    override fun getChargingCost(): Float {
        return -1.0f
    }

    /**
     * Counts seconds from startTime, measured against the clock in seconds; a startTime of zero or
     * below gives 0.
     */
    override fun getChargingTime(): Long {
        return if (startTime > 0) {
            ((System.currentTimeMillis() / 1000) - startTime)
        } else {
            0L
        }
    }

    override fun getGridEnergy(): Float {
        var gridEnergyValue = 0f

        if (gridEnergy > 0) { // If the charger provides the grid energy, we will return it.
            gridEnergyValue = gridEnergy.toFloat() / 1000
        } else {
            // Fallback when gridEnergy is zero or below is added minus green energy. For example,
            // consumption 1250 and greenEnergy 4000 give 12.5 - 4.0 = 8.5, and the result is
            // clamped so it never goes negative.
            gridEnergyValue = getChargingAddedEnergy() - getGreenEnergy()
            if (gridEnergyValue < 0) {
                gridEnergyValue = 0.0f
            }
        }

        return gridEnergyValue
    }

    override fun getOcppStatus(): Int {
        return ocppStatus
    }

    override fun getChargingPower(): Float {
        var chargingPowerValue = this.chargingPower.toFloat()

        // Only exactly -1.0 switches to the phase sum. Each phase is divided by 10 and multiplied
        // by 230, then the total is divided by 1000, so phases of 160, 160 and 160 give 11.04. Any
        // other value passes through unchanged.
        if (chargingPower == -1.0) {
            chargingPowerValue = (((phase1.toFloat() / 10) * 230) + ((phase2.toFloat() / 10) * 230) + ((phase3.toFloat() / 10) * 230)) / 1000
        }

        return chargingPowerValue
    }

    override fun getMaxAvailableCurrent(): Int {
        return maxAvailableCurrent
    }

    override fun getChargingAddedRange(): Float {
        // Same scaling as getChargingAddedEnergy, multiplied by 6.25: consumption 1250 gives
        // 78.125.
        return consumption / 100F * 6.25f
    }

    override fun getMaxChargingCurrent(): Int {
        return maxChargingCurrent
    }

    override fun getDischargedEnergy(): Float {
        // Divides by 100, whereas green and grid energy divide by 1000.
        return dischargedEnergy.toFloat() / 100
    }

    override fun getUserId(): Long {
        return this.userId
    }

    /**
     * Bidirectional-capable models get the negated available current, so 32 becomes -32; all other
     * models get a fixed 6.
     */
    override fun getCurrentLimit(model: PrivorioSoldeLor): Int {
        return if (model.isHardwareCapable(PrivorioSoldeLor.Capability.BIDIRECTIONAL)) {
            -maxAvailableCurrent
        } else {
            6
        }
    }
}
