/*
 * Declares suspending transfers of chargers to an email address, in bulk or one at a time with a
 * language, failing with TransferError.
 */
package app.charger.service

import app.error3.TransferError
import app.result.OperationResult as PrivorioResult

interface ChargerShareService {
    suspend fun shareChargers(
        chargerUids: List<String>, newOwnerEmail: String
    ): PrivorioResult<TransferError, Unit>

    suspend fun shareChargerWithLanguage(
        chargerUid: String, email: String, language: String
    ): PrivorioResult<TransferError, Unit>
}
