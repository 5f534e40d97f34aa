/*
 * Returns ChargerNetworkRepository.isWifiEnabled as it is; unlike IsNetworkFlagEnabledUseCase, a
 * failure stays a failure instead of reading as false.
 */
package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetNetworkFlagUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * Whether the charger's Wi-Fi is switched on.
     */
    suspend operator fun invoke(): AppResult<AppException, Boolean> = repository.isWifiEnabled()
}
