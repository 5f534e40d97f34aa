package app.charger.service

import app.error3.JalraNiaError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

/**
 * Suspending lookup by charger UID. Failures come back as JalraNiaError, not ApiError.
 */
interface ChargerLookupService {
    suspend fun getChargerByUid(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation>
}
