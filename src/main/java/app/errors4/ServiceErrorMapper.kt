/*
 * Maps an ApiException to a TransferError. Network and unknown failures become Generic through the
 * common mapper. HTTP errors are matched first on the status and then on the body's first error
 * code.
 */
package app.errors4

import app.error3.TransferError
import app.errors.CommonMapper
import app.network.errors.ApiException

class ServiceErrorMapper(private val commonServiceErrorMapper: CommonMapper) {
    companion object {}

    fun mapError(error: ApiException): TransferError {
        return when (error) {
            is ApiException.NetworkError,
            is ApiException.UnknownError -> {
                TransferError.Generic(commonServiceErrorMapper.mapThrowable(error))
            }

            is ApiException.HttpError -> when (error.httpCode) {
                // A 403 is checked before the body, so error codes in a 403 body are never read.
                403 -> TransferError.TransferChargerOwnershipFailed
                else -> {
                    // A null body or code falls to Generic. For example, "4008" gives
                    // InvalidEmail.
                    when (error.body?.getFirstErrorCode()) {
                        "2200" -> TransferError.OnlyInstallerCanTransferOwnership
                        "4008" -> TransferError.InvalidEmail
                        else -> TransferError.Generic(commonServiceErrorMapper.mapThrowable(error))
                    }
                }
            }
        }
    }
}
