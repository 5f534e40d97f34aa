/*
 * Exposes the download repository's per-charger LatestVersion flow as a use case, and the
 * repository alone defines what it emits.
 */
package software.solvefen

import app.obtarex.LatestVersion
import kotlinx.coroutines.flow.Flow

public class ObserveDownloadProgressUseCase internal constructor(
    private val softwareUpdateDownloadRepository: SoftwareUpdateDownloadRepository,
) {
    public operator fun invoke(chargerId: Long): Flow<LatestVersion> =
        softwareUpdateDownloadRepository.observeDownloadProgress(chargerId)
}
