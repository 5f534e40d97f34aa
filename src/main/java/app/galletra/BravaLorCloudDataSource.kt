/*
 * Reads, writes and clears a charger's BravaLor settings through CloudApi, turning each response
 * into an OperationResult whose failures are SdkInternalError values. Set and get are keyed by
 * chargerUid and fail with Unknown when it is null; clear is keyed by chargerId instead. Each
 * method first maps an API failure through toApiError, then shapes the success: set answers true,
 * get parses the entity with toBravaLor, and clear checks the action the cloud echoes back.
 */
package app.galletra

import app.remote.ChargerCommand
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.api.response.BravaLorEntity
import com.privorio.sdk.internal.api.response.RemoteActionResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioBravaLor as BravaLor

class BravaLorCloudDataSource(private val api: CloudApi) : BravaLorDataSource {
    override suspend fun setBravaLor(
        chargerId: Long,
        chargerUid: String?,
        bravaLor: BravaLor,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // The uid check runs before the entity is built, so no request is sent when it is null.
        chargerUid ?: return SdkInternalApiError.Unknown.toFailure()

        // The cloud entity names the fields by current: minPowerPerCharger goes to minCurrent,
        // maxPowerPerPhase to maxCurrent and numberOfChargers to chargerCount, and toBravaLor
        // reads them back in the same pairs.
        val entity = BravaLorEntity.createBravaLorOnly(
            chargerUid = chargerUid,
            bravaLor = BravaLorEntity.Attributes.BravaLor(
                minCurrent = bravaLor.minPowerPerCharger,
                maxCurrent = bravaLor.maxPowerPerPhase,
                chargerCount = bravaLor.numberOfChargers,
            ),
        )

        // The Unit value from the API only tells success from failure; a success becomes true
        // below, so this method never answers a success holding false.
        val mapped: PrivorioResult<SdkInternalError, Unit> =
            when (val response = api.setBravaLor(chargerUid, entity)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        return when (mapped) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mapped.error)
            is PrivorioResult.Success -> true.toSuccess()
        } ?: SdkInternalApiError.Unknown.toFailure()
    }

    override suspend fun getBravaLor(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, BravaLor> {
        chargerUid ?: return SdkInternalApiError.Unknown.toFailure()
        // Failures keep the mapped API error; a success is handed to toBravaLor, which can still
        // turn it into ParseResponse.
        val mapped: PrivorioResult<SdkInternalError, BravaLorEntity> =
            when (val response = api.getBravaLor(chargerUid)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        return when (mapped) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mapped.error)
            is PrivorioResult.Success -> mapped.value.toBravaLor()
        } ?: SdkInternalApiError.Unknown.toFailure()
    }

    /**
     * The entity counts as parsed only when the bravaLor block and all three of its values are
     * present. A missing block or any null value gives ParseResponse rather than defaults.
     */
    private fun BravaLorEntity.toBravaLor(): PrivorioResult<SdkInternalError, BravaLor> {
        val bravaLor = attributes.bravaLor

        return if (bravaLor != null) {
            if (bravaLor.minCurrent != null && bravaLor.maxCurrent != null && bravaLor.chargerCount != null)
                BravaLor(
                    minPowerPerCharger = bravaLor.minCurrent,
                    maxPowerPerPhase = bravaLor.maxCurrent,
                    numberOfChargers = bravaLor.chargerCount
                ).toSuccess()
            else
                SdkInternalApiError.ParseResponse.toFailure()
        } else
            SdkInternalApiError.ParseResponse.toFailure()
    }

    override suspend fun clearBravaLor(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        // The cloud echoes the action it ran. The clear succeeds only if that echo equals the
        // ClearBravaLor command id; any other action is reported as Unknown.
        val request = RemoteActionRequest(action = ChargerCommand.ClearBravaLor.commandId)
        // Unlike set and get, the clear request goes to sendRemoteAction by chargerId and carries
        // the ClearBravaLor command id as its action.
        val mapped: PrivorioResult<SdkInternalError, RemoteActionResponse> =
            when (val response = api.sendRemoteAction(chargerId, request)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        return when (mapped) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mapped.error)
            is PrivorioResult.Success ->
                if (mapped.value.action == ChargerCommand.ClearBravaLor.commandId) {
                    Unit.toSuccess()
                } else {
                    SdkInternalApiError.Unknown.toFailure()
                }
        }
    }
}
