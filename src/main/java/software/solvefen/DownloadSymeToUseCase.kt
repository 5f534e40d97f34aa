/*
 * Starts the update download for the given charger through the download repository and returns its
 * success or exception result as is.
 */
package software.solvefen

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

public class DownloadSymeToUseCase internal constructor(
    private val softwareUpdateDownloadRepository: SoftwareUpdateDownloadRepository,
) {
    public suspend operator fun invoke(chargerId: Long): PrivorioResult<PrivorioException, Unit> =
        softwareUpdateDownloadRepository.downloadUpdate(chargerId)
}
