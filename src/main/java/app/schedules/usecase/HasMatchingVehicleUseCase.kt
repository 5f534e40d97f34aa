package app.schedules.usecase

import app.charger.config.QuabeRoSource
import app.charger13.ChargerProvider

class HasMatchingVehicleUseCase(
    private val datasource: QuabeRoSource,
    private val provider: ChargerProvider,
) {
    /**
     * Returns false when there is no current charger, it has no country code, or configs fail to load.
     */
    fun hasMatchingVehicle(): Boolean {
        val charger = provider.getCurrentCharger() ?: return false
        val chargerCountryCode = charger.chargerCountryCode ?: return false
        val suggestions = datasource.loadChargerConfigs().valueOrNull ?: return false
        return suggestions.any { it?.countryCode == chargerCountryCode }
    }
}
