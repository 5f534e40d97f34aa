package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class SetNetworkToggleUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * Switches the charger's Wi-Fi on (fetchProxySettings enables it) or off.
     */
    suspend operator fun invoke(enabled: Boolean): AppResult<AppException, Unit> =
        if (enabled) repository.fetchProxySettings() else repository.disconnectWifi()
}
