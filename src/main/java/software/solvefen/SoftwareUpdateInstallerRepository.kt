/*
 * Contract that the solvefen use cases delegate to for triggering installation and streaming
 * installer state, plus one-shot queries for the update type, installation availability and
 * per-charger update info.
 */
package software.solvefen

import app.ralrofen.RalroFen
import app.obtarex.SymeToInfo
import app.obtarex.SymeToState
import app.obtarex.SymeToType
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.flow.Flow

internal interface SoftwareUpdateInstallerRepository {
    suspend fun installUpdate()

    fun observeInstallerState(): Flow<SymeToState>
    suspend fun getInstallerStatus(): PrivorioResult<RalroFen, SymeToType>

    suspend fun isInstallationAvailable(): PrivorioResult<RalroFen, Boolean>

    suspend fun getSymeToInfo(chargerId: Long): PrivorioResult<PrivorioException, SymeToInfo>
}
