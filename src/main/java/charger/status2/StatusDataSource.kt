package charger.status2

import app.result.OperationResult as SdkResult
import bluetooth8.VelteLio as ChargerStatus
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Defines the contract for fetching a charger's status.
 */
interface StatusDataSource {

    /**
     * Fetches the current status of the charger identified by [chargerId].
     *
     * @param chargerId            the unique identifier of the charger
     * @param maxAvailableCurrent  the maximum available current
     * @param response             callback invoked with either the [ChargerStatus]
     *                             or an [SdkInternalError]
     */
    fun fetchStatus(
        chargerId: Long,
        maxAvailableCurrent: Int,
        response: (SdkResult<SdkInternalError, ChargerStatus?>) -> Unit,
    )
}
