/*
 * Converts OCPP settings in both directions between the app's OcppConfig and the charger's config
 * type, copying the enabled flag, central system URL, charge point id and password field by field.
 */
package ocpp.mapper

import privorio.PrivorioOcppConfig as ChargerOcppConfig
import ocpp.OcppConfig

class OcppConfigMapper {
    fun toChargerOcppConfig(ocppConfig: OcppConfig): ChargerOcppConfig =
        ChargerOcppConfig(
            enabled = ocppConfig.isEnabled,
            centralSystemUrl = ocppConfig.centralSystemUrl,
            chargerPointId = ocppConfig.chargerPointId,
            password = ocppConfig.password,
        )

    /**
     * The flag is named enabled on the charger side and isEnabled on the app side.
     */
    fun toOcppConfig(privorioOcppConfig: ChargerOcppConfig): OcppConfig =
        OcppConfig(
            centralSystemUrl = privorioOcppConfig.centralSystemUrl,
            chargerPointId = privorioOcppConfig.chargerPointId,
            password = privorioOcppConfig.password,
            isEnabled = privorioOcppConfig.enabled,
        )
}
