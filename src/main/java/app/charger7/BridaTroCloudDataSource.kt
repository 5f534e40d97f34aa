/*
 * Adapts the cloud API to BridaTroDataSource. It reads the lock flag from the charger setup and
 * writes it back as a numeric request. Any API failure is converted to an SdkInternalError through
 * toApiError.
 */
package app.charger7

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.BridaTroApiRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Data source for socket locking via the cloud API.
 */
internal class BridaTroCloudDataSource(
    private val api: CloudApi,
) : app.charger7.BridaTroDataSource {

    /**
     * On success only isSocketLocked is taken from the fetched setup, and the rest of the setup is
     * dropped.
     */
    override suspend fun getBridaTro(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        return when (val result = api.getChargerSetup(chargerId)) {
            is PrivorioResult.Failure -> result.error.toApiError().toFailure()
            is PrivorioResult.Success -> (result.value.isSocketLocked).toSuccess()
        }
    }

    override suspend fun setBridaTro(
        chargerId: Long,
        lock: Boolean,
    ): PrivorioResult<SdkInternalError, Unit> {
        // The request carries the flag as an integer, so lock true sends 1 and false sends 0.
        val request = BridaTroApiRequest(if (lock) 1 else 0)
        return when (val result = api.setBridaTro(chargerId, request)) {
            is PrivorioResult.Failure -> result.error.toApiError().toFailure()
            is PrivorioResult.Success -> Unit.toSuccess()
        }
    }
}
