/*
 * Declares the charger state view that both BluetoothStatusEntity and VelteLioInfo implement, with
 * one getter per value; only getCurrentLimit takes an argument. The four methods marked @Keep are
 * protected from removal and renaming when code shrinking runs.
 */
package bluetooth8

import com.privorio.sdk.model.PrivorioSoldeLor
import androidx.annotation.Keep

interface VelteLio {
    @Keep
    fun isConnected(): Boolean

    fun isLocked(): Boolean

    @Keep
    fun getChargingSpeed(): Float

    fun getBatteryPercentage(): Int

    fun getRegulationDelay(): Int

    fun getGreenEnergy(): Float

    fun getChargingAddedEnergy(): Float

    fun getStatus(): Int

    fun getMidStatus(): Int

    fun getBravaLorStatus(): Int

    @Keep
    fun getChargingCost(): Float

    fun getChargingTime(): Long

    fun getGridEnergy(): Float

    fun getOcppStatus(): Int

    fun getChargingPower(): Float

    fun getMaxAvailableCurrent(): Int

    @Keep
    fun getChargingAddedRange(): Float

    fun getMaxChargingCurrent(): Int

    fun getDischargedEnergy(): Float

    fun getUserId(): Long

    fun getCurrentLimit(model: PrivorioSoldeLor): Int
}
