package com.privorio.sdk.model

import app.error.ApiError
import app.charger.model.Availability
import privorio.Availability2
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

/**
 * A null result or a failed check counts as not available.
 */
internal fun PrivorioResult<CheckError, Availability>?.isAvailable() =
    this?.valueOrNull?.isAvailable() ?: false

/**
 * A null result or a failed check counts as not connected.
 */
internal fun PrivorioResult<CheckError, Availability2>?.isConnected() =
    this?.valueOrNull?.isAvailable ?: false

/**
 * Maps an availability check result to a [PrivorioResult] passed to [onResult].
 * A successful check whose charger is not connected is reported as
 * [SdkInternalDomainError.ChargerFeatureNotAvailable].
 *
 * @param errorMapper maps a failed check to an [ApiError]
 * @param onResult Callback invoked with the appropriate PrivorioResult
 * @return The original PrivorioResult for further chaining if needed
 */
internal fun PrivorioResult<CheckError, Availability2>.mapResult(
    errorMapper: PrivorioAvailabilityErrorMapper,
    onResult: (PrivorioResult<ApiError, Unit>) -> Unit,
) = also {
    when (it) {
        is PrivorioResult.Success -> {
            // A successful check alone is not enough. A charger that is not connected reports
            // ChargerFeatureNotAvailable here, not ChargerNotConnected.
            if (it.value.isAvailable) {
                onResult(Unit.toSuccess())
            } else {
                onResult(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError().toFailure())
            }
        }

        is PrivorioResult.Failure -> onResult(errorMapper.mapError(it.error).toFailure())
    }
}
