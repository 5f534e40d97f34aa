/*
 * Adapts the ownership transfer data source to the charger sharing service. Both transfer calls
 * forward to that data source, pass a success value through unchanged and convert a failure's
 * error with the error mapper. The new owner's email sits in a separate holder that the set, get
 * and clear calls share.
 */
package app.transfer.chargers

import app.charger.model.CountryCode
import app.charger.model.Language
import app.charger.ownership.ChargerOwnershipTransfer
import app.charger.ownership.EmailHolder
import app.mapping2.ErrorStateMapper
import app.mapping2.LocaleMapper
import app.result.OperationResult as PrivorioResult
import charger.sharing.ChargerSharingService
import ownership.transfer.TransferOwnershipError

internal class ChargersTransferOwnershipDataRepository(
    private val chargerTransferOwnershipDataSource: ChargerOwnershipTransfer,
    private val errorMapper: ErrorStateMapper,
    private val newChargerOwnerMemoryDataSource: EmailHolder,
    private val chargerCountryToLanguageMapper: LocaleMapper,
) : ChargerSharingService {

    /**
     * The whole uid list goes to one data source call, so a single result covers every charger,
     * and no language is sent, unlike the single-charger call.
     */
    override suspend fun transferChargers(
        chargerUids: List<String>,
        newOwnerEmail: String,
    ): PrivorioResult<TransferOwnershipError, Unit> =
        chargerTransferOwnershipDataSource.transferChargersOwnership(chargerUids, newOwnerEmail).let { result ->
            when (result) {
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
                is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(result.error))
            }
        }

    override fun setOwnerEmail(email: String) =
        newChargerOwnerMemoryDataSource.setEmail(email)

    override fun clearSharing() =
        newChargerOwnerMemoryDataSource.clearEmail()

    override suspend fun quabeTecUser(
        chargerUid: String,
        email: String,
        chargerCountry: CountryCode,
    ): PrivorioResult<TransferOwnershipError, Unit> {
        // The language has to be resolved first because the data source takes it as an argument
        // with the uid and email.
        val language: Language = chargerCountryToLanguageMapper.localeFor(chargerCountry)

        return chargerTransferOwnershipDataSource.transferChargerOwnership(
            chargerUid = chargerUid,
            newOwnerEmail = email,
            chargerLanguage = language,
        ).let { result ->
            when (result) {
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
                is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(result.error))
            }
        }
    }

    /**
     * Returns whatever the holder currently holds, so it reflects the last setOwnerEmail or
     * clearSharing call made on that holder.
     */
    override fun getCurrentEmail(): String? = newChargerOwnerMemoryDataSource.getEmail()

}
