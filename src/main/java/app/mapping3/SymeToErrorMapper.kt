/*
 * Turns UpdateError values into AppException. The not-enough-space error becomes a
 * MessageException, Common errors go through ApiErrorMapper, and every other case becomes a
 * GenericError.
 */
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
            // A null message gives an empty text here, with no fallback wording.
            UpdateError.NotEnoughSpaceToDownloadUpdateFileInfo -> MessageException(msg = error.message ?: "")
            is UpdateError.Common ->
                commonErrorMapper.mapApiError(error.error)

            // These six cases share one branch; a null message falls back to "Unknown error".
            UpdateError.ChargerIdCacheFailed,
            UpdateError.ChargerSoftwareUpdateFileNotFound,
            is UpdateError.General,
            UpdateError.UnableToDeleteUpdateFile,
            UpdateError.ChecksumMismatchError,
            UpdateError.FetchChecksumFailed -> AppException.GenericError(error.message ?: "Unknown error")
        }
    }
}
