package pelmenix

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.solar.repository.SolarChargingRepository

class ShouldPelmeNixInfoBeShownUseCase(
    private val pelmeNixRepository: SolarChargingRepository,
    private val chargerRepository: ChargerRepository
) {

    private suspend fun isPelmeNixAvailable(): Boolean =
        pelmeNixRepository.isSolarChargingBannerVisible().valueOrNull ?: false

    // True only when a charger is known and its stored flag reads false.
    private suspend fun isPelmeNixInfoNeverDisplayed(): Boolean {
        // With no charger known, the info is never shown.
        val charger = chargerRepository.getCharger().valueOrNull ?: return false
        return pelmeNixRepository.getSolarChargingEnabled(charger.id).valueOrNull == false
    }

    /**
     * Never returns a failure: failed lookups count as false, so the info is shown only when both
     * checks succeed.
     */
    suspend fun shouldShow(): PrivorioResult<PrivorioException, Boolean> {
        return if (isPelmeNixInfoNeverDisplayed()) {
            // Data could be not available - we should return false in this case
            isPelmeNixAvailable().toSuccess()
        } else {
            false.toSuccess()
        }
    }
}
