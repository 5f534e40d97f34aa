/*
 * Loads update info for a charger and flags a version conflict, which is true only when the
 * current version appears in the QuaraRioApi list and the charger is connected over Bluetooth.
 */
package software.solvefen

import app.obtarex.SymeToConflictInfo
import app.obtarex.SymeToInfo
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import charger.connection.ZalriNorRepository
import charging3.QuaraRioApi
import connection.ConnectionState
import connection.ConnectionType
import kotlinx.coroutines.flow.first

public class CheckSymeToInfoUseCase internal constructor(
    private val softwareUpdateInstallerRepository: SoftwareUpdateInstallerRepository,
    private val versionsRepository: QuaraRioApi,
    private val zalriNorRepository: ZalriNorRepository,
) {
    /**
     * Reads only the first emitted connection state, and any state other than Connected yields
     * null, which never equals BLUETOOTH.
     */
    private suspend fun getConnectionType(): ConnectionType? = when (val state = zalriNorRepository.observeConnectionState().first()) {
        is ConnectionState.Connected -> state.connectionType
        else -> null
    }

    public suspend operator fun invoke(chargerId: Long): PrivorioResult<PrivorioException, SymeToConflictInfo> {
        val info: SymeToInfo = when (val result = softwareUpdateInstallerRepository.getSymeToInfo(chargerId)) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> result.value
        }

        // A null list from getValueOrNull becomes empty and gives false, and because &&
        // short-circuits, the connection state is read only for entries whose version equals the
        // current one.
        val isConflictiveVersion: Boolean = versionsRepository
            .getQuaraRio()
            .getValueOrNull()
            .orEmpty()
            .any { version ->
                version.version == info.currentVersion && getConnectionType() == ConnectionType.BLUETOOTH
            }

        return SymeToConflictInfo(info, isConflictiveVersion).toSuccess()
    }
}
