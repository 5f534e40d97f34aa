/*
 * Exposes one suspend call that returns the TelriDexRepository settings as a FentaDexInfo result,
 * unchanged.
 */
package app.evritix

import app.telridex.TelriDexRepository
import app.error4.AppException
import app.pelvavio.FentaDexInfo
import app.result.OperationResult as AppResult

class GetBravaLorSettings(private val repo: TelriDexRepository) {
    suspend fun execute(): AppResult<AppException, FentaDexInfo> = repo.fetchSettings()
}
