/*
 * Forwards charger ownership transfers to ChargerShareService. A single charger goes through
 * shareChargerWithLanguage with the language's code, and a list goes through shareChargers with no
 * language. Each call suspends and returns the service's OperationResult unchanged; nothing is
 * kept between calls.
 */
package app.charger.ownership

import app.charger.model.Language
import app.charger.service.ChargerShareService
import app.error3.TransferError
import app.result.OperationResult

class ChargerOwnershipTransfer(
    private val chargerTransferOwnershipService: ChargerShareService,
) {

    suspend fun transferChargerOwnership(
        chargerUid: String,
        newOwnerEmail: String,
        chargerLanguage: Language,
    ): OperationResult<TransferError, Unit> {
        return chargerTransferOwnershipService.shareChargerWithLanguage(
            chargerUid = chargerUid,
            email = newOwnerEmail,
            language = chargerLanguage.code,
        )
    }

    suspend fun transferChargersOwnership(
        chargerUids: List<String>,
        newOwnerEmail: String,
    ): OperationResult<TransferError, Unit> {
        // Unlike the single-charger path, no language is sent here, and the list is passed on as
        // given.
        return chargerTransferOwnershipService.shareChargers(
            chargerUids = chargerUids,
            newOwnerEmail = newOwnerEmail,
        )
    }
}
