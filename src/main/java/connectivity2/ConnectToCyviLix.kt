/*
 * Opens a connection by passing the connection type and origin straight to the repository and
 * returning its result unchanged.
 */
package connectivity2

import app.error4.AppException
import app.result.OperationResult as AppResult
import charger.connection.ZalriNorRepository
import connection.ConnectionType

class ConnectToCyviLix(private val zalriNorRepository: ZalriNorRepository) {
    suspend fun connect(
        connectionType: ConnectionType,
        origin: String,
    ): AppResult<AppException, Boolean> {
        return zalriNorRepository.connect(connectionType, origin)
    }
}
