/*
 * Converts an InvitationError into an AppException. The two invitation-specific cases become a
 * GenericError carrying their message, with "Unknown error" used when the message is null. Common
 * errors are passed to the injected API error mapper.
 */
package app.data.mapper

import app.error3.InvitationError
import app.error4.AppException as PrivorioException
import ui.errormapping.ApiErrorMapper as ZbErrorMapper

class ErrorMapper(private val mapper: ZbErrorMapper) {

    fun map(error: InvitationError): PrivorioException {
        return when (error) {
            InvitationError.InvitingToEmptyChargersList -> PrivorioException.GenericError(
                error.message ?: "Unknown error"
            )

            InvitationError.UserGroupNotFound ->  PrivorioException.GenericError(
                error.message ?: "Unknown error"
            )

            is InvitationError.Common -> mapper.mapApiError(error.error)

        }


    }

}
