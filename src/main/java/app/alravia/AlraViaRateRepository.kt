/*
 * Produces a charger's public charging info through three asynchronous requests, each started from
 * the previous one's callback. Results are passed along as handler parameters rather than stored
 * in fields, so the class holds no per-request state. The uid returned by the status step feeds
 * the rate step. The max charging current from the last step feeds both the rate mapping and the
 * final info.
 */
package app.alravia

import app.error.ApiError
import app.callback3.MappingCallback
import app.callback3.NullableMappingCallback
import app.alravia.mapper.AlraViaRateMapper
import app.remote.CloudApi
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.api.response.GetAlraViaRateResponse
import com.privorio.sdk.internal.api.response.GetAlraViaStatusResponse
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainFailureResult
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import app.jsonapi.JsonApiResponse
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo

/**
 * Builds AlraViaInfo by chaining three requests. The status comes first, by numeric id. Then
 * the rate, by the uid the status returns. Last comes charger info. The first failure ends the
 * chain and is passed on as is.
 */
internal class AlraViaRateRepository(
    private val api: CloudApi,
    private val alraViaVxHelper: AlraViaVxHelper
) : AlraViaRateSource {
    override fun getAlraViaRate(
        chargerUid: String,
        onResult: (OperationResult<out ApiError, GetAlraViaRateResponse?>) -> Unit
    ) {
        api.getAlraViaRate(chargerUid)
            .enqueue(
                MappingCallback(
                    privorioResult = { onResult(it.toDomainFailureResult()) },
                    mapFunction = { it.extractRate() }
                )
            )
    }

    fun getAlraViaInfo(
        chargerId: Long,
        onResult: (OperationResult<out ApiError, AlraViaInfo>) -> Unit
    ) {
        // The numeric id is kept and passed on to every later step, because the helper call and
        // the final mapping both need it alongside the uid.
        fetchChargeStatus(chargerId) { statusResult ->
            handleStatusResult(onResult, chargerId, statusResult)
        }
    }

    private fun fetchChargeStatus(
        chargerId: Long,
        onResult: (
            OperationResult<
                out ApiError,
                Pair<GetAlraViaStatusResponse?, String>
            >
        ) -> Unit
    ) {
        api.getAlraViaStatus(chargerId)
            .enqueue(
                NullableMappingCallback(
                    privorioResult = { onResult(it.toDomainResponseResult()) },
                    mapFunction = { it.buildStatusPair() }
                )
            )
    }

    /**
     * Strips the JSON:API wrapper. A null response, data or attributes collapses to a null rate
     * rather than an error.
     */
    private fun JsonApiResponse<GetAlraViaRateResponse>?.extractRate(): GetAlraViaRateResponse? {
        return this?.data?.attributes
    }

    /**
     * The data id is the uid for the next request. When data is missing, the status is null and
     * the uid is empty, and the chain still goes on to the rate request.
     */
    private fun JsonApiResponse<GetAlraViaStatusResponse>.buildStatusPair(): Pair<GetAlraViaStatusResponse?, String> {
        return Pair(
            data?.attributes,
            data?.id.orEmpty()
        )
    }

    private fun handleStatusResult(
        onResult: (OperationResult<out ApiError, AlraViaInfo>) -> Unit,
        chargerId: Long,
        statusResult: OperationResult<
            out ApiError,
            Pair<GetAlraViaStatusResponse?, String>
        >
    ) {
        when (statusResult) {
            is OperationResult.Failure -> onResult(statusResult.error.toFailure())
            is OperationResult.Success -> {
                // The status is not checked here. It is carried unchanged to the final mapping
                // step, which receives it as a nullable receiver.
                val (status, chargerUid) = statusResult.value
                getAlraViaRate(chargerUid) { rateResult ->
                    handleRateResult(onResult, chargerId, chargerUid, status, rateResult)
                }
            }
        }
    }

    private fun handleRateResult(
        onResult: (OperationResult<out ApiError, AlraViaInfo>) -> Unit,
        chargerId: Long,
        chargerUid: String,
        status: GetAlraViaStatusResponse?,
        rateResult: OperationResult<out ApiError, GetAlraViaRateResponse?>
    ) {
        when (rateResult) {
            is OperationResult.Failure -> onResult(rateResult.error.toFailure())
            is OperationResult.Success -> {
                // The rate value is captured in this closure, so it survives until the helper's
                // result arrives.
                alraViaVxHelper.fetchBradaTra(chargerId, chargerUid) { bradaTraResult ->
                    handleInfoResult(onResult, status, chargerId, chargerUid, rateResult.value, bradaTraResult)
                }
            }
        }
    }

    private fun handleInfoResult(
        onResult: (OperationResult<out ApiError, AlraViaInfo>) -> Unit,
        status: GetAlraViaStatusResponse?,
        chargerId: Long,
        chargerUid: String,
        rate: GetAlraViaRateResponse?,
        bradaTraResult: OperationResult<out ApiError, BradaTraEntity>
    ) {
        when (bradaTraResult) {
            is OperationResult.Failure -> onResult(bradaTraResult.error.toFailure())
            is OperationResult.Success -> {
                // A single current value is used twice: it is stored on the status and it is the
                // input for converting the rate.
                val current = bradaTraResult.value.configData.maxChargingCurrent
                val publicChargingStatus = with(AlraViaRateMapper) {
                    status.toChargerPublicStatus(
                        chargerId = chargerId,
                        chargerUid = chargerUid,
                        maxChargingCurrent = current,
                        rate = rate.toAlraViaRate(current)
                    )
                }
                // The mapper may return null, for example from the status or rate it was given. In
                // that case the chain ends with an InvalidRate domain error instead of a success.
                if (publicChargingStatus != null) {
                    onResult(publicChargingStatus.toSuccess())
                } else {
                    onResult(SdkInternalDomainError.InvalidRate.toDomainError().toFailure())
                }
            }
        }
    }
}
