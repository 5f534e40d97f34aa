/*
 * Saves billing details entered in a form and reports the outcome through one of two caller
 * callbacks. The form is mapped to the domain model and handed to the repository's save. The
 * asynchronous result is then routed by handleResult: a success is mapped back into a form, and a
 * failure is converted into an ApiError.
 */
package app.billing

import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel as BillingInfoForm
import app.billing.mapper.BillingInformationMapper
import billing.BillingRepository as BillingInformationRepository
import app.ralrofen.toApiError
import privorio.model.PrivorioBillingInformation as BillingInformation
import app.error.ApiError
import app.result.OperationResult as ApiResult

class BillingInformationLoader(
    private val billingInformationDataRepository: BillingInformationRepository,
) {
    fun fetchBillingInformation(
        billingInfo: BillingInfoForm,
        onSuccess: (BillingInfoForm) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        val billingInformation = BillingInformationMapper.toModel(billingInfo)
        billingInformationDataRepository.save(billingInformation) { result ->
            handleResult(onSuccess, onError, result, billingInfo)
        }
    }

    private fun handleResult(
        onSuccess: (BillingInfoForm) -> Unit,
        onError: (ApiError) -> Unit,
        result: ApiResult<ApiError, BillingInformation>,
        billingInfo: BillingInfoForm
    ) {
        when (result) {
            is ApiResult.Success -> {
                // The state argument is taken from the submitted form, so the returned form keeps
                // the state the user entered.
                onSuccess(BillingInformationMapper.toForm(
                    result.value,
                    billingInfo.state
                ))
            }

            is ApiResult.Failure -> {
                // Only the failure's error code is used to build the ApiError that onError
                // receives.
                val error = result.error.code.toApiError()
                onError(error)
            }
        }
    }
}
