/*
 * Common contract for setting a charger's maximum charging current, implemented by Bluetooth and
 * cloud sources.
 */
package charger.maxcurrent

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface MaxChargingCurrentDataSource {
    suspend fun setMaxChargingCurrent(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit>
}
