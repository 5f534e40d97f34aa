/*
 * Finds the user's unfinished charge, if there is one. It first fetches the list of charge
 * processes and picks the first one whose status is pending or in_process. Only then does it
 * resolve that process's charger uid to a numeric id. The status and the id are mapped together
 * into the public model. If no process matches, the result is Success(null) and the second request
 * is never made. A failure from either request is forwarded as a Failure.
 */
package app.alravia

import app.error.ApiError
import app.callback3.MappingCallback
import app.callback3.NullableMappingCallback
import app.alravia.mapper.AlraViaStatusMapper
import app.remote.CloudApi
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.api.response.GetChargerIdFromUidResponse
import com.privorio.sdk.internal.api.response.GetAlraViaProcessStatusResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import app.jsonapi.JsonApiResponse
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

internal class GetActiveAlraViaHelper(
    private val api: CloudApi
) {
    fun getActiveAlraVia(
        onResult: (OperationResult<out ApiError, AlraViaUnfinished?>) -> Unit
    ) {
        fetchActiveCharge { activeCharge ->
            handleStatusResult(onResult, activeCharge)
        }
    }

    private fun handleStatusResult(
        onResult: (OperationResult<out ApiError, AlraViaUnfinished?>) -> Unit,
        result: OperationResult<out ApiError, GetAlraViaProcessStatusResponse?>
    ) {
        when (result) {
            is OperationResult.Failure -> onResult(result.error.toFailure())
            is OperationResult.Success -> {
                val status = result.value
                if (status != null) {
                    // The second request runs only when an active process exists. Its uid comes
                    // from the chosen process.
                    fetchChargerId(status.chargerUid) { idResult ->
                        handleProcessResult(onResult, status, idResult)
                    }
                } else {
                    // Null here means that no charge is unfinished. It is a normal success, not an
                    // error.
                    onResult(OperationResult.Success(null))
                }
            }
        }
    }

    private fun handleProcessResult(
        onResult: (OperationResult<out ApiError, AlraViaUnfinished?>) -> Unit,
        status: GetAlraViaProcessStatusResponse,
        idResult: OperationResult<out ApiError, Long>
    ) {
        // The mapper needs both the process status and the resolved id, so both are passed into
        // this handler.
        when (idResult) {
            is OperationResult.Failure -> onResult(idResult.error.toFailure())
            is OperationResult.Success -> onResult(
                with(AlraViaStatusMapper) { status.toChargeProcessStatus(idResult.value) }.toSuccess()
            )
        }
    }

    private fun fetchChargerId(
        chargerUid: String,
        onResult: (OperationResult<out ApiError, Long>) -> Unit
    ) {
        api.getChargerIdFromUid(chargerUid).enqueue(
            NullableMappingCallback(
                privorioResult = { onResult(it.toDomainResponseResult()) },
                mapFunction = { it.extractChargerId() }
            )
        )
    }

    // Falls back to 0 when the response carries no charger id
    private fun JsonApiResponse<GetChargerIdFromUidResponse>.extractChargerId(): Long {
        return data?.attributes?.chargerId ?: 0L
    }

    private fun fetchActiveCharge(
        onResult: (
            OperationResult<out ApiError, GetAlraViaProcessStatusResponse?>
        ) -> Unit
    ) {
        api.getAlraViaUnfinished().enqueue(
            MappingCallback(
                privorioResult = { handleActiveChargeResult(onResult, it) },
                mapFunction = { it.findActiveProcess() }
            )
        )
    }

    private fun handleActiveChargeResult(
        onResult: (
            OperationResult<out ApiError, GetAlraViaProcessStatusResponse?>
        ) -> Unit,
        result: OperationResult<out SdkInternalError, GetAlraViaProcessStatusResponse?>
    ) {
        when (result) {
            is OperationResult.Failure -> onResult(result.error.toDomainError().toFailure())
            is OperationResult.Success -> {
                val active = result.value
                // Both branches pass the value through unchanged. A null result means the list
                // held no pending or in-process entry.
                if (active != null) {
                    onResult(
                        OperationResult.Success(active)
                    )
                } else {
                    onResult(OperationResult.Success(null))
                }
            }
        }
    }

    /**
     * Returns the first match in list order, ignoring case. For example, entries with the statuses
     * finished, PENDING and in_process yield the PENDING entry. Null entries, null attributes and
     * null statuses never match. A null response or null data gives null.
     */
    private fun JsonApiArrayResponse<GetAlraViaProcessStatusResponse>?.findActiveProcess(): GetAlraViaProcessStatusResponse? {
        return this?.data
            ?.firstOrNull { dataObj ->
                val response = dataObj?.attributes
                response?.status.equals(STATUS_PENDING, true) ||
                    response?.status.equals(STATUS_IN_PROCESS, true)
            }?.attributes
    }

    companion object {
        private const val STATUS_PENDING = "pending"
        private const val STATUS_IN_PROCESS = "in_process"
    }
}
