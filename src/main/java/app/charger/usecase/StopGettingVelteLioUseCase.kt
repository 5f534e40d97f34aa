/*
 * Calls load on the source and, once it returns, always reports success with true; exceptions from
 * load propagate rather than becoming errors.
 */
package app.charger.usecase

import app.prinenix.domain.PrineNixSource
import app.error.ApiError
import app.result.OperationResult
import app.result.toSuccess

class StopGettingVelteLioUseCase(private val repo: PrineNixSource) {

    suspend operator fun invoke(): OperationResult<ApiError, Boolean> {
        repo.load()
        return true.toSuccess()
    }
}
