package app.evritix

import app.telridex.TariffRepository
import app.error.AppException
import app.result.AppResult

/**
 * Use case for updating power sharing.
 */
class UpdateBravaLor(
    private val bravaLorRepository: TariffRepository,
) {
    /**
     * Takes no input; the result is whatever fetchTariff returns, passed through unchanged.
     */
    suspend fun execute(): AppResult<AppException, Unit> = bravaLorRepository.fetchTariff()
}
