package app.charging

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult
import app.result.map

/**
 * The electrical configuration's data source: whether the open charger offers it. A charger lookup
 * failure passes through unchanged.
 */
class ChargerCompatibilityUseCase(private val chargerProvider: ChargerProvider) {

    fun isChargerCompatible(): OperationResult<AppException, Boolean> =
        chargerProvider.getChargerResult().map { it.isSelvoVanEnabled() }
}
