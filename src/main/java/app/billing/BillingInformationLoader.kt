package app.billing

import app.billing.form.BillingInfoForm
import app.billing.mapper.BillingInformationMapper
import app.billing.repository.BillingInformationRepository
import app.ralrofen.toApiError
import privorio.model.BillingInformation
import app.error.ApiError
import app.result.OperationResult as ApiResult

class BillingInformationLoader(
    private val billingInformationDataRepository: BillingInformationRepository,
) {
    /**
     * Saves the form through the repository, then reports the stored result back as a form.
     */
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
        result: ApiResult<BillingInformation>,
        billingInfo: BillingInfoForm
    ) {
        when (result) {
            is ApiResult.Success -> {
                // The saved model is paired with the submitted form's selectedState, not a
                // looked-up state.
                onSuccess(BillingInformationMapper.toForm(
                    result.value,
                    billingInfo.selectedState
                ))
            }

            is ApiResult.Failure -> {
                // Only the error code is used, converted to an ApiError before reporting.
                val error = result.error.code.toApiError()
                onError(error)
            }
        }
    }
}
