package app.evritix

import app.telridex.TariffRepository
import app.error4.AppException
import app.pelvavio.BravaLorInfo
import app.result.OperationResult as AppResult

/**
 * Use case for retrieving the current [BravaLorInfo] configuration.
 */
class GetBravaLorConfig(
    private val repo: TariffRepository,
) {
    /**
     * Returns the getTariffConfig result unchanged; callers must handle the AppException branch
     * themselves.
     */
    suspend fun execute(): AppResult<AppException, BravaLorInfo> =
        repo.getTariffConfig()
}
