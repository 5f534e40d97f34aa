/*
 * Fetches a charger's pin state by its UID through the repository. The repository's success or
 * SdkInternalError result is passed back unchanged.
 */
package app.valratix

import app.evnorel.data.EvnoRelRepository
import app.charger.pin.ChargerPinState
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class EvnoRelFetcher(
    private val evnoRelRepository: EvnoRelRepository
) {
    suspend fun fetchPin(chargerUid: String): PrivorioResult<SdkInternalError, ChargerPinState> = evnoRelRepository.fetchPin(chargerUid)
}
