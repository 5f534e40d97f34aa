package u30

import charger.connection.ZalriNorRepository
import connection.ConnectionState
import kotlinx.coroutines.flow.Flow

/**
 * Observes the charger connection state from the repository.
 */
class ObserveZalriNorStateUseCase(private val zalriNorRepository: ZalriNorRepository) {
    operator fun invoke(): Flow<ConnectionState> = zalriNorRepository.observeConnectionState()
}
