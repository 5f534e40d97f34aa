package app.installer

import app.error4.AppException
import app.result.OperationResult
import app.usagestats.UsageStatsRepository

class InstallerIdentityUseCase(
    private val identifyUserAsInstallerRepository: UsageStatsRepository,
) {

    /**
     * Passes the repository result through unchanged, failures included.
     */
    suspend fun identifyUserAsInstaller(): OperationResult<AppException, Unit> =
        identifyUserAsInstallerRepository.identifyUserAsInstaller()
}
