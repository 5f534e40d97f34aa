/*
 * Converts an API error into a common session error via the shared common error mapper.
 */
package app.charger.reboot

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.SessionError

internal class RalroFenMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun mapError(error: ApiError): SessionError = SessionError.Common(commonErrorMapper.mapDomainError(error))
}
