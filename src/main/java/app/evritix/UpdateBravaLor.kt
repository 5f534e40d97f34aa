/*
 * Suspends and returns the TariffRepository fetchTariff result directly; success carries Unit and
 * failure an AppException.
 */
package app.evritix

import app.telridex.TariffRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Use case for updating power sharing.
 */
class UpdateBravaLor(
    private val bravaLorRepository: TariffRepository,
) {
    suspend fun execute(): AppResult<AppException, Unit> = bravaLorRepository.fetchTariff()
}
