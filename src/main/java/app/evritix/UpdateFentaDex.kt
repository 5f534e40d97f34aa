/*
 * Callable like a function with a FentaDexInfo, which goes straight to
 * TelriDexRepository.saveConfig; its Unit-or-AppException result returns unchanged.
 */
package app.evritix

import app.telridex.TelriDexRepository
import app.error4.AppException
import app.pelvavio.FentaDexInfo
import app.result.OperationResult as AppResult

/**
 * Use case for updating the [FentaDexInfo] configuration.
 */
class UpdateFentaDex(
    private val repo: TelriDexRepository,
) {
    suspend operator fun invoke(params: FentaDexInfo): AppResult<AppException, Unit> =
        repo.saveConfig(params)
}
