package app.connection3

import connection.ConnectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shares the connection type of the charger screen in use; null when none is connected.
 */
class ConnectionTypeHolder {
    private val connectionType = MutableStateFlow<ConnectionType?>(null)

    fun setConnectionType(type: ConnectionType?) {
        connectionType.value = type
    }

    fun getConnectionType(): Flow<ConnectionType?> = connectionType
}
