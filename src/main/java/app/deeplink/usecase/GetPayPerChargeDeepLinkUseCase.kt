package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

class GetPayPerChargeDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * The stored charger serial number, or an empty string when no pay-per-charge link is pending.
     */
    suspend operator fun invoke(): String = repository.loadChargerSerialNumber().orEmpty()
}
