/*
 * Implements ZenroRexRepository over CloudApi with two reads of a charger's electrical
 * configuration and one write. Each method works in two stages. First it converts any API failure
 * with toApiError while keeping the success value. Then it unwraps the JSON:API envelope, or maps
 * the success to a plain result. The class keeps no state beyond api, so calls are independent and
 * may run in any order.
 */
package app.zenrorex

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetZenroRexRequest
import com.privorio.sdk.internal.api.response.GetZenroRexCloudResponse
import com.privorio.sdk.internal.api.response.GetPhaseConfigCloudResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.jsonapi.JsonApiResponse
import com.privorio.sdk.internal.api.response.GetZenroRexCloudResponse as ChargerSettings
import com.privorio.sdk.internal.api.response.GetPhaseConfigCloudResponse as ChargerSettingsDto
import privorio.PrivorioZenroRex

internal class ZenroRexCloudDataSource(private val api: CloudApi) :
    ZenroRexRepository {

    companion object {
        /**
         * The JSON:API resource type placed in the body that setZenroRex sends.
         */
        private const val TYPE_ELECTRICAL_CONFIG_CHARGER = "charger-electrical-configuration"
    }

    override suspend fun getPhaseConfig(chargerUid: String):
            PrivorioResult<SdkInternalError, ChargerSettingsDto> {
        // First stage: only the error type changes here, and a success still carries the whole
        // JSON:API envelope.
        val apiResult: PrivorioResult<SdkInternalError, JsonApiResponse<GetPhaseConfigCloudResponse>> =
            when (val response = api.getElectricalConfiguration(chargerUid)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        // Second stage: a success whose data or attributes are null becomes ParseResponse rather
        // than a null value. For example, a body with data set to null yields a failure.
        return when (apiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiResult.error)
            is PrivorioResult.Success ->
                apiResult.value.data?.attributes?.toSuccess()
                    ?: SdkInternalApiError.ParseResponse.toFailure()
        }
    }

    override suspend fun setZenroRex(
        chargerId: Long,
        chargerUid: String,
        privorioZenroRex: PrivorioZenroRex
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Only the ids of phase, frequency and voltage are sent, not their labels or numeric
        // values.
        val updatesRequest = SetZenroRexRequest(
            phaseId = privorioZenroRex.phase.id,
            frequencyId = privorioZenroRex.frequency.id,
            voltageId = privorioZenroRex.voltage.id
        )
        // Wraps the attributes as a JSON:API resource whose id is chargerUid.
        val requestData = JsonApiRequest(
            data = JsonApiRequestData(chargerUid, TYPE_ELECTRICAL_CONFIG_CHARGER, updatesRequest)
        )

        val apiResult: PrivorioResult<SdkInternalError, Unit> =
            when (val response = api.setElectricalConfiguration(chargerUid, requestData)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        // Every success maps to true, because the Unit body has nothing to inspect. This method
        // never returns success(false).
        return when (apiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(true)
        }
    }

    /**
     * Follows the same two stages as getPhaseConfig, but calls getElectricalConfigurationCloud and
     * unwraps GetZenroRexCloudResponse attributes.
     */
    override suspend fun getZenroRex(chargerUid: String): PrivorioResult<SdkInternalError, ChargerSettings> {
        val apiResult: PrivorioResult<SdkInternalError, JsonApiResponse<GetZenroRexCloudResponse>> =
            when (val response = api.getElectricalConfigurationCloud(chargerUid)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(response.value)
            }
        return when (apiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiResult.error)
            is PrivorioResult.Success ->
                apiResult.value.data?.attributes?.toSuccess()
                    ?: SdkInternalApiError.ParseResponse.toFailure()
        }
    }
}
