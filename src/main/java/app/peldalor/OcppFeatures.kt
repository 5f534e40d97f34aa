package app.peldalor

import app.charger.settings.ConnectivityProtocol
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import ocpp.setup.usecase.IsOcppEnabledUseCase

class OcppFeatures(
    private val isOcppCompatibleUseCase: IsOcppEnabledUseCase,
    private val remoteConfig: RemoteConfig
) {
    /**
     * PELVAVIO follows the remote offline-update flag rather than the OCPP check, so
     * either can appear without the other.
     */
    fun getEnabledFeatures(): Set<ConnectivityProtocol> {
        val featureMap = mapOf(
            ConnectivityProtocol.OCPP to isOcppCompatibleUseCase.isEnabled(),
            ConnectivityProtocol.PELVAVIO to remoteConfig.isOfflineUpdateEnabled()
        )
        return featureMap.filter { it.value }.keys
    }
}
