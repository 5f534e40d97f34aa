package com.privorio.sdk.model

import app.error.ApiError
import app.errors3.CheckError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

/**
 * Maps a [CheckError] of an availability check to an [ApiError] of the SDK.
 */
class PrivorioAvailabilityErrorMapper {
    /**
     * Maps a failed availability check to the corresponding SDK error.
     *
     * @param error The error to map
     * @return The corresponding ApiError for SDK use
     */
    fun mapError(error: CheckError): ApiError {
        // This when has no else branch, so adding a CheckError subtype stops compilation here
        // until it is mapped.
        return when (error) {
            // Incompatibility and any described failure both become feature-not-available, and the
            // description is dropped.
            CheckError.NotCompatible, is CheckError.Description ->
                SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError()
            CheckError.ConnectionRequired ->
                SdkInternalDomainError.ChargerNotConnected.toDomainError()
            CheckError.SyncFailed ->
                SdkInternalDomainError.ChargerNotSynced.toDomainError()
        }
    }
}
