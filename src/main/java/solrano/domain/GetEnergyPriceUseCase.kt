/*
 * Reads the energy price as a Float via the repository's getBalance, returning its value or error
 * unchanged.
 */
package solrano.domain

import app.error4.AppException
import app.payment.PriceRepository
import app.result.OperationResult as AppResult

class GetEnergyPriceUseCase(private val repository: PriceRepository) {

    suspend fun fetchEnergyPrice(): AppResult<AppException, Float> {
        return repository.getBalance()
    }
}
