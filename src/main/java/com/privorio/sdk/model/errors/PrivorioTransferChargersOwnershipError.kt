package com.privorio.sdk.model.errors

/**
 * Error thrown when operation to transfer ownership of chargers has failed.
 *
 * @property message description of error that occurred.
 */
sealed class PrivorioTransferChargersOwnershipError(override val message: String?): Exception(message) {
    /**
     * Thrown when operation to transfer ownership of chargers has failed due to an
     * underlying [PrivorioCommonServiceError] error.
     *
     * @param error underlying [PrivorioCommonServiceError] error.
     */
    data class Generic(
        val error: PrivorioCommonServiceError
    ): PrivorioTransferChargersOwnershipError(error.message)

    /**
     * Thrown when operation to transfer ownership of chargers has failed due to list
     * of chargers to transfer is empty.
     */
    data object EmptyChargersToTransfer: PrivorioTransferChargersOwnershipError("Chargers to transfer list must contain at least one element")

    /**
     * Thrown when the charger ownership transfer process has failed.
     */
    data object TransferChargerOwnershipFailed: PrivorioTransferChargersOwnershipError("An error occurred in the charger ownership transfer process")
}
