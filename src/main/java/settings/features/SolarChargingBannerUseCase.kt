/*
 * Reports whether the charger qualifies for the solar charging banner by delegating to its
 * repository.
 */
package settings.features

import solar.banner.SolarChargingBannerRepository

class SolarChargingBannerUseCase(
    private val solarChargingBannerRepository: SolarChargingBannerRepository,
) {
    suspend fun isEligible() = solarChargingBannerRepository.isChargerEligibleForSolarChargingBanner()
}
