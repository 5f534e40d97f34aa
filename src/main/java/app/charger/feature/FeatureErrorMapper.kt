/*
 * Wraps an ApiError, after CommonErrorMapper.mapDomainError translates it, in
 * AuthorizationError.Common so callers handle a single error type.
 */
package app.charger.feature

import app.errors.CommonErrorMapper
import app.error.ApiError
import app.errors3.AuthorizationError

internal class FeatureErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun mapError(error: ApiError): AuthorizationError {
        return AuthorizationError.Common(error = commonErrorMapper.mapDomainError(error))
    }
}
