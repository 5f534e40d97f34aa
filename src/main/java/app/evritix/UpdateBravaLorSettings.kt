/*
 * Hands the given BravaLorInfo to TariffRepository.saveTariffConfig and returns its
 * Unit-or-AppException outcome, with no checks here.
 */
package app.evritix

import app.telridex.TariffRepository
import app.error4.AppException
import app.pelvavio.BravaLorInfo
import app.result.OperationResult as AppResult

/**
 * Use case for updating the [BravaLorInfo] configuration.
 */
class UpdateBravaLorSettings(
    private val repo: TariffRepository,
) {
    suspend fun execute(params: BravaLorInfo): AppResult<AppException, Unit> =
        repo.saveTariffConfig(params)
}
