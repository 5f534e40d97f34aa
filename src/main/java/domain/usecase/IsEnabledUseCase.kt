/*
 * Reports Ethernet connectivity synchronously, falling back to false through valueOrDefault when
 * the repository result holds no value.
 */
package domain.usecase

import app.charger.network.ChargerNetworkRepository
import app.result.valueOrDefault

class IsEnabledUseCase(
    private val repository: ChargerNetworkRepository,
) {
    fun execute(): Boolean = repository.isEthernetConnected()
        .valueOrDefault(false)
}
