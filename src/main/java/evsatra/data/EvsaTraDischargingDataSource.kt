/*
 * Shared start-discharge contract: the error side on failure, otherwise whether discharging
 * started.
 */
package evsatra.data

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface EvsaTraDischargingDataSource {

    suspend fun startDischarging(
        chargerId: Long
    ): PrivorioResult<SdkInternalError, Boolean>
}
