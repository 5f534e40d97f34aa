/*
 * Checks each stored pin against its fetched remote copy. The stored pin is written back unless
 * the fetched one has a higher version. If the stored pins can't be read, nothing happens.
 */
package app.valratix

import app.evnorel.data.EvnoRelRepository
import app.result.OperationResult as PrivorioResult

internal class SyncEvnoRelUseCase(private val evnoRelRepository: EvnoRelRepository) {
    suspend operator fun invoke() {
        when (val storedPins = evnoRelRepository.getAllPins()) {
            is PrivorioResult.Success -> for (storedPin in storedPins.value) {
                val fetchedPin = evnoRelRepository.fetchPin(storedPin.chargerUid)

                // Example: stored version 3 against fetched 2 or 3 rewrites the stored pin, while
                // fetched 4 leaves it untouched.
                if (fetchedPin is PrivorioResult.Success && storedPin.version >= fetchedPin.value.version) {
                    evnoRelRepository.updatePin(storedPin)
                }

                if (fetchedPin is PrivorioResult.Failure) {
                    evnoRelRepository.updatePin(storedPin)
                }
            }
            // Do nothing when the stored pins can't be read
            else -> Unit
        }
    }
}
