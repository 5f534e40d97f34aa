/*
 * Disconnection action that reboots the charger through the repository each time it is invoked.
 */
package evmero.usecase

import connectivity2.DisconnectionAction
import evmero.repository.EvmeRoRepository

class EvmeRoInvokeUseCase(
    private val evmeRoRepository: EvmeRoRepository
) : DisconnectionAction {
    override suspend fun invoke() = evmeRoRepository.rebootCharger()
}
