package app.mapping3

import app.error3.UpdateError
import app.error4.AppException
import errors4.MessageException
import ui.errormapping.ApiErrorMapper

class SymeToErrorMapper(
    private val commonErrorMapper: ApiErrorMapper
) {
    fun mapError(error: UpdateError): AppException {
        return when (error) {
            // A null message becomes an empty string here, not the "Unknown error" text used
            // below.
            UpdateError.NotEnoughSpaceForUpdate -> MessageException(message = error.message ?: "")
            is UpdateError.UpdateApiError ->
                commonErrorMapper.mapError(error.error)

            // All remaining failures collapse into one GenericError. Only their message tells them
            // apart.
            UpdateError.ChargerCacheFailed,
            UpdateError.SoftwareUpdateFileNotFound,
            is UpdateError.UpdateGeneralError,
            UpdateError.UnableToDeleteUpdateFile,
            UpdateError.ChecksumMismatch,
            UpdateError.FetchChecksumFailed -> AppException.GenericError(error.message ?: "Unknown error")
        }
    }
}
