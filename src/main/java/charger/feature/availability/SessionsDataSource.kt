/*
 * Declares the contract for reading charger sessions: a single charge or discharge session by
 * position, and the overall session totals. Each is returned as an OperationResult whose success
 * value may be null.
 */
package charger.feature.availability

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession
import com.privorio.sdk.model.TotalSessionsInfo

interface SessionsDataSource {
    suspend fun getSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SessionChargeSync?>

    suspend fun getDischargeSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SyncedDischargingSession?>

    /**
     * Takes only the charger id, because the totals are not tied to any session position.
     */
    suspend fun getSessionsInfo(chargerId: Long): PrivorioResult<SdkInternalError, TotalSessionsInfo?>
}
