/*
 * Sealed errors for charger ownership transfer, where every object case carries its own fixed
 * message.
 */
package app.error3

sealed class TransferError(override val message: String) : Exception(message) {
    /**
     * Reuses the wrapped ApiError's message, so callers see the server-side text.
     */
    data class Generic(val error: ApiError): TransferError(error.message)
    data object TransferChargerOwnershipFailed: TransferError("An error occurred in the charger ownership transfer process")
    data object OnlyInstallerCanTransferOwnership: TransferError("Only the installer can transfer the ownership of the charger")
    data object InvalidEmail: TransferError("The email is invalid")
    data object EmptyChargersToTransfer: TransferError("Chargers to transfer list must contain at least one element")
}
