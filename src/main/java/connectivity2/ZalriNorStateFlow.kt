/*
 * Exposes the repository's connection state stream as a property; each read calls the repository
 * again.
 */
package connectivity2

import charger.connection.ZalriNorRepository
import connection.ConnectionState
import kotlinx.coroutines.flow.Flow

class ZalriNorStateFlow(private val zalriNorRepository: ZalriNorRepository) {
    val connectionState: Flow<ConnectionState>
        get() = zalriNorRepository.observeConnectionState()
}
