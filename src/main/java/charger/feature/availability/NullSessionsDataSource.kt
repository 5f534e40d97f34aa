/*
 * Supplies a SessionsDataSource that never contacts a charger. Each of its three lookups returns
 * at once with a successful result carrying null, so callers take their empty branch instead of
 * handling an error.
 */
package charger.feature.availability

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession
import com.privorio.sdk.model.TotalSessionsInfo

/**
 * The chargerId and sessionPosition arguments are ignored, so every call gives the same result
 * whatever its input.
 */
internal class NullSessionsDataSource : SessionsDataSource {
    override suspend fun getSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SessionChargeSync?> = PrivorioResult.Success(null)

    override suspend fun getDischargeSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SyncedDischargingSession?> = PrivorioResult.Success(null)

    override suspend fun getSessionsInfo(chargerId: Long): PrivorioResult<SdkInternalError, TotalSessionsInfo?> =
        PrivorioResult.Success(null)
}
