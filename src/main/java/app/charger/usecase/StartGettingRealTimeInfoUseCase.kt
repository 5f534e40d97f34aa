/*
 * Calls submit on the source; once that call returns, the result is always a success carrying
 * true, and an exception from submit propagates instead.
 */
package app.charger.usecase

import app.prinenix.domain.PrineNixSource
import app.error.ApiError
import app.result.OperationResult
import app.result.toSuccess

class StartGettingRealTimeInfoUseCase(private val repo: PrineNixSource) {

    suspend operator fun invoke(): OperationResult<ApiError, Boolean> {
        repo.submit()
        return true.toSuccess()
    }
}
