package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.network3.NetworkStatus
import app.result.OperationResult as AppResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetChargerWifiNetworkConnectedUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * Reads the charger's Wi-Fi connection now and then every intervalMillis, until the collector stops.
     */
    operator fun invoke(intervalMillis: Long): Flow<AppResult<AppException, NetworkStatus?>> = flow {
        while (true) {
            emit(repository.fetchWifiConfig())
            delay(intervalMillis)
        }
    }
}
