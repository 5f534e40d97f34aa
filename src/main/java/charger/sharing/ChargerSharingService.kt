/*
 * Declares the suspend operations for moving chargers to a new owner by email and for
 * quabeTecUser, both failing with TransferOwnershipError, plus setting, reading and clearing an
 * owner email.
 */
package charger.sharing

import app.charger.model.CountryCode
import app.result.OperationResult
import ownership.transfer.TransferOwnershipError

interface ChargerSharingService {
    suspend fun transferChargers(
        chargerUids: List<String>,
        newOwnerEmail: String,
    ): OperationResult<TransferOwnershipError, Unit>

    suspend fun quabeTecUser(
        chargerUid: String,
        email: String,
        chargerCountry: CountryCode,
    ): OperationResult<TransferOwnershipError, Unit>

    fun setOwnerEmail(email: String)
    fun getCurrentEmail(): String?
    fun clearSharing()
}
