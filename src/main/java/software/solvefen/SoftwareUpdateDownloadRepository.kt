/*
 * Contract for per-charger update downloads, with a suspend call that starts a download and a flow
 * that reports its progress as LatestVersion.
 */
package software.solvefen

import app.obtarex.LatestVersion
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.flow.Flow

internal interface SoftwareUpdateDownloadRepository {
    suspend fun downloadUpdate(chargerId: Long): PrivorioResult<PrivorioException, Unit>

    fun observeDownloadProgress(chargerId: Long): Flow<LatestVersion>
}
