package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class ConnectChargerWifiNetworkUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * An open network has no password; it is sent as an empty one.
     */
    suspend operator fun invoke(ssid: String, password: String?): AppResult<AppException, Unit> =
        repository.connectToWifi(ssid, password.orEmpty())
}
