package app.installer

import app.error4.AppException
import app.result.OperationResult
import app.usagestats.UsageStatsRepository

class InstallerIdentityUseCase(
    private val identifyUserAsInstallerRepository: UsageStatsRepository,
) {

    /**
     * Clears the recorded charger additions (the prompt's count starts again); passes the repository result through
     * unchanged, failures included.
     */
    suspend fun identifyUserAsInstaller(): OperationResult<AppException, Unit> =
        identifyUserAsInstallerRepository.clearUsageStats()
}
