/*
 * Clears the stored charger serial number through the deep link repository.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

class DeletePayPerChargeDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend fun execute() {
        return repository.clearChargerSerialNumber()
    }
}
