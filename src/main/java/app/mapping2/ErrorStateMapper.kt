/*
 * Translates transfer-layer errors into ownership-transfer errors, one case per variant. Only the
 * generic case carries data, and that is passed through the injected API error mapper.
 */
package app.mapping2

import app.error3.TransferError
import ownership.transfer.TransferOwnershipError
import ui.errormapping.ApiErrorMapper as ZbErrorMapper

class ErrorStateMapper(private val errorMapper: ZbErrorMapper) {

    /**
     * The when has no else branch, so adding a TransferError case stops compilation here until it
     * is mapped.
     */
    fun map(error: TransferError): TransferOwnershipError {
        return when (error) {
            is TransferError.Generic -> {
                TransferOwnershipError.Generic(errorMapper.mapApiError(error.error))
            }
            is TransferError.TransferChargerOwnershipFailed -> TransferOwnershipError.TransferChargerOwnershipFailed
            is TransferError.EmptyChargersToTransfer -> TransferOwnershipError.EmptyChargersToTransfer
            // Matched by value rather than with is, since these cases carry no payload.
            TransferError.InvalidEmail -> TransferOwnershipError.InvalidEmail
            TransferError.OnlyInstallerCanTransferOwnership -> TransferOwnershipError.OnlyInstallerCanTransferOwnership
        }
    }
}
