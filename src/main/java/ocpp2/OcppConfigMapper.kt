/*
 * Maps OCPP settings both ways: remote config to a UI model carrying only id and URL, and a UI
 * model back to config, with null fields becoming empty strings.
 */
package ocpp2

import ocpp.OcppConfig
import ocpp.OcppRemoteConfig
import app.ocpp.OcppUiModel

internal class OcppConfigMapper {
    fun toUiModel(remoteConfig: OcppRemoteConfig) = OcppUiModel.OcppConfig(
        name = remoteConfig.chargerPointId,
        url = remoteConfig.centralSystemUrl,
    )

    fun toRemoteConfig(ocppUiModel: OcppUiModel): OcppConfig = OcppConfig(
        isEnabled = ocppUiModel.isEnabled,
        centralSystemUrl = ocppUiModel.url.orEmpty(),
        chargerPointId = ocppUiModel.chargerPointId.orEmpty(),
        password = ocppUiModel.password.orEmpty(),
    )
}
