/*
 * Adapts the solar panel installation use case to ChargerLookupService: getChargerByUid passes the
 * uid through unchanged and returns the use case's result as is, with no error mapping and no
 * dispatcher switch.
 */
package app.charger.service

import app.error3.JalraNiaError
import app.result.OperationResult as PrivorioResult
import app.usecase.GetSolarPanelInstallationConfigurationUseCase
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

internal class SolarPanelInstallationConfigurationServiceImpl(
    private val getSolarPanelInstallationConfigurationUseCase: GetSolarPanelInstallationConfigurationUseCase
) : app.charger.service.ChargerLookupService {

    override suspend fun getChargerByUid(chargerUid: String): PrivorioResult<JalraNiaError, SolarPanelInstallation> {
        return getSolarPanelInstallationConfigurationUseCase.getSolarPanelInstallationConfiguration(chargerUid)
    }
}
