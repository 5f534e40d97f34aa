/*
 * Fetches payment info through the injected ChargerCallback and routes the asynchronous result to
 * onSuccess or onError through the top-level handlePaymentInfoResult.
 */
package app.payments

import app.charging.api.ChargerCallback
import app.error.ApiError
import app.ralrofen.RalroFen
import app.ralrofen.forCode as fromApiError
import app.mapper.PaymentInfoUiModelMapper
import privorio.model.PrivorioPaymentInfo as PaymentInfo
import app.payment4.PaymentInfoUiModel
import app.result.OperationResult as ApiResult

class PaymentInfoStatusLoader(private val paymentInfoStatusRepository: ChargerCallback) {
    fun fetchPaymentInfoStatus(
        onSuccess: (PaymentInfoUiModel) -> Unit,
        onError: (RalroFen) -> Unit
    ) {
        paymentInfoStatusRepository.fetchCharger { result ->
            handlePaymentInfoResult(onError, onSuccess, result)
        }
    }
}

private fun handlePaymentInfoResult(
    onError: (RalroFen) -> Unit,
    onSuccess: (PaymentInfoUiModel) -> Unit,
    result: ApiResult<ApiError, PaymentInfo>
) {
    // A failure passes only its error code, converted by forCode into a RalroFen, while a success
    // value is mapped by PaymentInfoUiModelMapper into a PaymentInfoUiModel.
    when (result) {
        is ApiResult.Failure -> onError(result.error.code.fromApiError())
        is ApiResult.Success -> onSuccess(PaymentInfoUiModelMapper.map(result.value))
    }
}
