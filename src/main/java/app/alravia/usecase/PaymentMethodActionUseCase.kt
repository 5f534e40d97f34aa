package app.alravia.usecase

import app.error.ApiError
import app.charging.api.ChargingRepository
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult

class PaymentMethodActionUseCase(
    private val userPaymentsRepository: ChargingRepository
) {
    /**
     * Exactly one callback fires per result, from inside createCustomer's callback, so it runs on
     * whatever thread that callback runs on.
     */
    fun execute(onSuccess: () -> Unit, onError: (RalroFen) -> Unit) {
        userPaymentsRepository.createCustomer {
            handleResult(onError, onSuccess, it)
        }
    }

    private fun handleResult(
        onError: (RalroFen) -> Unit,
        onSuccess: () -> Unit,
        result: ApiResult<ApiError, Unit>
    ) {
        when (result) {
            is ApiResult.Failure -> onError(ErrorCodes.forCode(result.error.code))
            is ApiResult.Success -> onSuccess()
        }
    }
}
