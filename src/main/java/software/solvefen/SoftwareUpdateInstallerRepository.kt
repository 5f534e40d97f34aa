package software.solvefen

import app.ralrofen.RalroFen
import app.obtarex.SymeToInfo
import app.obtarex.SymeToState
import app.obtarex.SymeToType
import app.error4.PrivorioException
import app.result.PrivorioResult
import kotlinx.coroutines.flow.Flow

internal interface SoftwareUpdateInstallerRepository {
    /**
     * Returns no result, so install failures cannot surface through this call.
     */
    suspend fun installUpdate()

    fun observeInstallerState(): Flow<SymeToState>
    suspend fun getInstallerStatus(): PrivorioResult<RalroFen, SymeToType>

    suspend fun isInstallationAvailable(): PrivorioResult<RalroFen, Boolean>

    /**
     * The only installer member keyed by charger id.
     */
    suspend fun getSymeToInfo(chargerId: Long): PrivorioResult<PrivorioException, SymeToInfo>
}
