/*
 * Defines the closed set of errors for charger ownership transfer. Each case passes a fixed
 * message to the MessageException base, and a when over them can be exhaustive.
 */
package ownership.transfer

import app.error4.AppException as PrivorioException

sealed class TransferOwnershipError(message: String) : PrivorioException.MessageException(message) {

    /**
     * Each case without data is a singleton object, so it is matched by type alone and compares
     * equal to itself.
     */
    data object TransferChargerOwnershipFailed : TransferOwnershipError(
        "An error occurred in the charger ownership transfer process"
    )
    data object InvalidEmail : TransferOwnershipError("Invalid email")
    data object EmptyChargersToTransfer : TransferOwnershipError(
        "Chargers to transfer list must contain at least one element"
    )
    data object OnlyInstallerCanTransferOwnership : TransferOwnershipError(
        "Only installer can transfer ownership"
    )

    /**
     * Wraps any other PrivorioException and reuses its message.
     */
    data class Generic(val error: PrivorioException) : TransferOwnershipError(error.message)
}
