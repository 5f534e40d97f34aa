/*
 * Contract for sending start and stop charging commands to a charger by id, each returning Unit on
 * success or an SdkInternalError.
 */
package app.charging4

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface ChargingDataSource {

    suspend fun stopCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit>

    suspend fun startCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit>
}
