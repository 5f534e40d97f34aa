package connectivity2

import charger.connection.ZalriNorRepository
import connection.ConnectionState
import kotlinx.coroutines.flow.first

/**
 * Observes [ConnectionState] and returns the first state that reports
 * the charger as connected.
 */
class WaitForChargerConnectedUseCase(private val zalriNorRepository: ZalriNorRepository) {
    suspend operator fun invoke(): ConnectionState {
        // Suspends until a matching state arrives; if the flow ends first, first throws
        // NoSuchElementException.
        return zalriNorRepository.observeConnectionState()
            .first { it.isConnectedOrSyncing() }
    }
}
