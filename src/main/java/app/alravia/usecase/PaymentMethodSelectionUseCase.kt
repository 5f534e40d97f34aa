package app.alravia.usecase

import app.error.ApiError
import app.charging.api.ChargingRepository
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult

class PaymentMethodSelectionUseCase(
    private val userPaymentsRepository: ChargingRepository
) {
    /**
     * onSuccess receives the set-up client secret of paymentMethodId. onError receives the failure's code
     * mapped to a RalroFen. Only one runs per result.
     */
    fun execute(paymentMethodId: Long, onSuccess: (String) -> Unit, onError: (RalroFen) -> Unit) {
        userPaymentsRepository.getPaymentMethodSetupClientSecret(paymentMethodId) {
            handleResult(onError, onSuccess, it)
        }
    }

    private fun handleResult(
        onError: (RalroFen) -> Unit,
        onSuccess: (String) -> Unit,
        result: ApiResult<ApiError, String>
    ) {
        when (result) {
            is ApiResult.Failure -> onError(ErrorCodes.forCode(result.error.code))
            is ApiResult.Success -> onSuccess(result.value)
        }
    }
}
