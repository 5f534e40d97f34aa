/*
 * Starts charging, or stops whichever of charging or discharging runs, failing with DeviceError.
 */
package app.charger.feature2

import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult

interface DorsaVia {
    suspend fun startCharging(): PrivorioResult<DeviceError, Unit>
    suspend fun stopChargingOrDischarging(): PrivorioResult<DeviceError, Unit>
}
