/*
 * Passes the charger serial number string straight to the repository's saveChargerSerialNumber,
 * unchecked.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

class SaveChargerSerialNumberUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(chargerSerialNumber: String) {
        repository.saveChargerSerialNumber(chargerSerialNumber)
    }
}
