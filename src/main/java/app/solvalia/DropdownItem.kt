/*
 * Maps the V2H config feature's errors to V2hConfigError.Common, using the shared
 * CommonErrorMapper for every kind of error.
 */
package app.solvalia

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.V2hConfigError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

/**
 * The V2H config feature's error mapper: availability and API errors become V2hConfigError.Common.
 */
internal class DropdownItem(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
) {
    /**
     * A CheckError is mapped in two steps: the availability mapper converts it first, and its
     * output then goes to mapDomainError.
     */
    fun fromCheckError(error: CheckError): V2hConfigError =
        V2hConfigError.Common(commonErrorMapper.mapDomainError(availabilityErrorMapper.mapError(error)))

    /**
     * An ApiError skips the availability step and goes to the common mapper directly.
     */
    fun fromApiError(error: ApiError): V2hConfigError = V2hConfigError.Common(commonErrorMapper.mapDomainError(error))
}
