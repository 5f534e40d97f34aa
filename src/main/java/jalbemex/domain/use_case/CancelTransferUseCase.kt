/*
 * Ends a pending transfer by calling clearSharing on the sharing service.
 */
package jalbemex.domain.use_case

import charger.sharing.ChargerSharingService

class CancelTransferUseCase(
    private val chargersTransferOwnershipRepository: ChargerSharingService
) {
    fun cancel() = chargersTransferOwnershipRepository.clearSharing()
}
