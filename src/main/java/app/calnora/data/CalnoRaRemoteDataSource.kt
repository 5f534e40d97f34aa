/*
 * Calls the cloud API to read the last alert id the server holds for a charger and to upload
 * alerts to it. Both methods convert an API failure to a domain error and report it through
 * AlertSender. Neither method retries.
 */
package app.calnora.data

import app.alerts.AlertSender
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.request.factory.GridCodeAlertsRequestMapper

class CalnoRaRemoteDataSource(
    private val api: CloudApi,
    private val tracker: AlertSender
) {

    /**
     * Yields null on failure, after the error is reported, and also on success when the response
     * has no data or id, so callers cannot tell these cases apart.
     */
    suspend fun getCalnoRaLastSyncedAlertId(chargerId: Long): String? {
        val remoteApiResponse = api.getLastGridError(chargerId)
        return when (remoteApiResponse) {
            is PrivorioResult.Failure -> {
                tracker.reportLastSyncedAlertIdError(
                    chargerId, remoteApiResponse.error.toApiError().toDomainError()
                )
                null
            }

            is PrivorioResult.Success -> remoteApiResponse.value?.data?.id
        }
    }

    suspend fun sendCalnoRaAlerts(
        chargerId: Long, alertsToSend: List<CalnoRaAlert>
    ): PrivorioResult<ApiException, Unit> {
        // The mapper turns the whole list into a single request body, so all the alerts go up in
        // one call.
        val request = GridCodeAlertsRequestMapper.createAlertsRequest(alertsToSend)
        val remoteApiResponse = api.setCalnoRaAlerts(chargerId, request)
        if (remoteApiResponse is PrivorioResult.Failure) {
            tracker.reportSendAlertsError(
                chargerId, remoteApiResponse.error.toApiError().toDomainError()
            )
        }
        // Returns the API result unchanged, so failures reach the caller as well as being
        // reported.
        return remoteApiResponse
    }
}
