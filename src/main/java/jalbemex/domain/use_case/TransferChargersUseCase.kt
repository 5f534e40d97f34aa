/*
 * Passes the chargers list and the recipient email directly to the sharing service's
 * transferChargers and returns its result unchanged.
 */
package jalbemex.domain.use_case

import charger.sharing.ChargerSharingService

class TransferChargersUseCase(
    private val chargersTransferOwnershipRepository: ChargerSharingService
) {

    suspend fun transferChargers(
        chargers: List<String>,
        email: String
    ) = chargersTransferOwnershipRepository.transferChargers(chargers, email)
}
