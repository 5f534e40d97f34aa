/*
 * Passes the wrapped error of a SharingError.Common to the common API error mapper and returns its
 * result.
 */
package altanix

import ui.errormapping.ApiErrorMapper as CommonErrorMapper
import app.error3.SharingError

class DomainErrorUiMapper(
    private val commonErrorMapper: CommonErrorMapper
) {

    fun map(error: SharingError) = when (error) {
        is SharingError.Common -> {
            commonErrorMapper.mapApiError(error.error)
        }
    }
}
