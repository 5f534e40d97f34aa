/*
 * Stores the new owner's email by passing it unchanged to setOwnerEmail on the sharing service.
 */
package jalbemex.domain.use_case

import charger.sharing.ChargerSharingService

class SetNewOwnerEmailUseCase(
    private val chargersTransferOwnershipRepository: ChargerSharingService
) {
    fun setNewOwnerEmail(email: String) = chargersTransferOwnershipRepository.setOwnerEmail(email)
}
