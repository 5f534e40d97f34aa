/*
 * Loads solar panel installation info for a charger uid, giving the installation or a
 * JalraNiaError.
 */
package repository

import app.error3.JalraNiaError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

interface SolarPanelInstallationRepository {
    suspend fun getSolarPanelInstallationInfo(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation>
}
