/*
 * Declares one suspending step that readies the charger, failing with DeviceError.
 */
package app.charger.feature2

import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult

interface ChargerPreparer {
    suspend fun prepareCharger(): PrivorioResult<DeviceError, Unit>
}
