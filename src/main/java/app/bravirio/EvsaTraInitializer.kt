/*
 * Disconnection action that, when invoked, clears the EvsaTra data held by the vehicle repository.
 */
package app.bravirio

import app.vehicle2.VehicleRepository
import connectivity2.DisconnectionAction

class EvsaTraInitializer(
    private val evsaTraConfigRepository: VehicleRepository,
) : DisconnectionAction {

    override suspend fun invoke() {
        evsaTraConfigRepository.clearEvsaTra()
    }
}
