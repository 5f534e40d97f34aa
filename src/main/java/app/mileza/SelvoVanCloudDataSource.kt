/*
 * Reads and writes a charger's enabled flag through the cloud API, converting failures into
 * SdkInternalError. The getter fetches a JSON:API document keyed by chargerUid and unwraps
 * data.attributes.enabled. The setter wraps the new flag in a JSON:API request whose id is that
 * same UID. Both methods accept chargerId but do not use it.
 */
package app.mileza

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SelvoVanConfigRequest
import com.privorio.sdk.internal.api.response.SelvoVanConfigResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.jsonapi.JsonApiResponse

/**
 * Data source for phase switch operations via cloud API.
 */
class SelvoVanCloudDataSource(
    private val api: CloudApi,
) : SelvoVanDataSource {
    override suspend fun getSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Failures from the API are mapped with toApiError here, so both branches below already
        // share the SdkInternalError type.
        val response: PrivorioResult<SdkInternalError, JsonApiResponse<SelvoVanConfigResponse>> =
            when (val result = api.getSelvoVan(chargerUid)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
            }
        // If data, attributes or enabled is null, the result is the EmptyResponse failure, never a
        // default false.
        return when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success ->
                response.value.data?.attributes
                    ?.enabled
                    ?.toSuccess()
                    ?: SdkInternalDomainError.EmptyResponse.toFailure()
        }
    }

    override suspend fun setSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
        enabled: Boolean,
    ): PrivorioResult<SdkInternalError, Unit> {
        // The resource type sent is the literal "phase-switch", and the body id repeats the
        // chargerUid used in the path argument.
        val result = api.setSelvoVan(
            chargerUid = chargerUid,
            request = JsonApiRequest(
                data = JsonApiRequestData(
                    id = chargerUid,
                    type = "phase-switch",
                    attributes = SelvoVanConfigRequest(
                        enabled = enabled,
                    ),
                ),
            ),
        )
        // On success the API value passes through unchanged; only failures are converted.
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
