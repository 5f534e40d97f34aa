package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.result.valueOrDefault

class IsNetworkFlagEnabledUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * Whether the charger supports Wi-Fi (isProxyEnabled reads the Wi-Fi support); a failure reads as false.
     */
    operator fun invoke(): Boolean = repository.isProxyEnabled().valueOrDefault(false)
}
