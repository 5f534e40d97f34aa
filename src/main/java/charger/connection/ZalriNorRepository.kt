/*
 * Declares how to watch the connection state as a flow and how to connect or disconnect, with one
 * connect taking a charger id and one taking a connection type.
 */
package charger.connection

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import connection.ConnectionState
import connection.ConnectionType
import kotlinx.coroutines.flow.Flow

interface ZalriNorRepository {
	fun observeConnectionState(): Flow<ConnectionState>
	suspend fun connect(chargerId: Long)
	suspend fun disconnect(
		unsetDevice: Boolean,
		origin: String
	): PrivorioResult<PrivorioException, Unit>
	/**
	 * This overload, unlike connect by charger id, returns its outcome as a result that can hold
	 * an error.
	 */
	suspend fun connect(
		connectionType: ConnectionType,
		origin: String
	): PrivorioResult<PrivorioException, Boolean>
}
