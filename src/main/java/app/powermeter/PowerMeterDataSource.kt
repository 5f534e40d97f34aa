/*
 * Contract for reading a charger's power meter status, answered with an SDK internal error or the
 * status.
 */
package app.powermeter

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

interface PowerMeterDataSource {
    suspend fun getPowerMeterStatus(chargerId: Long): PrivorioResult<SdkInternalError, PowerMeterStatus>
}
