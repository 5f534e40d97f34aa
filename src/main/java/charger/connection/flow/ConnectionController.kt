/*
 * Contract for a controller that exposes its connection state as a Flow and is driven by suspend
 * calls to prepare, connect and reconnect.
 */
package charger.connection.flow

import app.description.Described
import app.description.Identified
import app.screen.AppScreen
import connection.ConnectionType
import kotlinx.coroutines.Job

interface ConnectionController<T : Identified, P : Described> {
    val state: kotlinx.coroutines.flow.Flow<ConnectionState2<T, P>>
    suspend fun prepare()
    /**
     * waitForBleSync defaults to true here, but reconnect has no default, so every reconnect
     * caller must choose it.
     */
    suspend fun connect(connectionType: ConnectionType, waitForBleSync: Boolean = true)
    suspend fun reconnect(connectionType: ConnectionType, waitForBleSync: Boolean)
    fun attachSource(source: AppScreen, parentJob: Job)
}
