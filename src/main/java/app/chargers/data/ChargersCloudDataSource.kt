/*
 * Fetches charger information from the cloud API and yields either a list of charger entities or
 * an internal SDK error. The transport result is converted first, and the response's own error
 * flag then decides between failure and success.
 */
package app.chargers.data

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.response.ChargersInfoResponse
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class ChargersCloudDataSource(
    private val api: CloudApi,
) {
    /**
     * Maps transport errors to API errors, then treats a response flagged as an error
     * as an unknown API error.
     */
    suspend fun getChargersInfo(): PrivorioResult<SdkInternalError, List<BradaTraEntity>> {
        val mapped = when (val result = api.getChargersInfo()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        return when (mapped) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mapped.error)
            is PrivorioResult.Success -> {
                val response: ChargersInfoResponse = mapped.value
                // A flagged response fails with Unknown even if it lists chargers; a null charger
                // list becomes an empty list, so success never carries null.
                if (response.error) toFailure(SdkInternalApiError.Unknown)
                else toSuccess(response.chargers.orEmpty())
            }
        }
    }
}
