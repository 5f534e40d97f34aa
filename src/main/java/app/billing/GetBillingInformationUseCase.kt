/*
 * Loads stored billing details and turns them into a form model. The repository's load callback
 * forwards a failure's error to onError unchanged. On success, it launches a coroutine in the
 * caller's scope. That coroutine localizes the stored country and asks the location repository to
 * reload that country's states. Once those states report back, the stored state name is matched
 * against them and the mapped form is handed to onSuccess.
 */
package app.billing

import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel as BillingInfoForm
import app.billing.mapper.BillingInformationMapper
import billing.BillingRepository as BillingInformationRepository
import app.error.ApiError
import app.result.OperationResult as ApiResult
import com.privorio.commons.presentation.location_picker.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.country.toLocalizedCountry

class GetBillingInformationUseCase(
    private val billingInformationDataRepository: BillingInformationRepository,
    private val locationPicker: LocationRepository
) {

    operator fun invoke(
        scope: CoroutineScope,
        onSuccess: (BillingInfoForm) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        billingInformationDataRepository.load { result ->
            when (result) {
                is ApiResult.Failure -> {
                    // Unlike the save path, the error is passed on as-is, with no code conversion.
                    onError(result.error)
                }

                is ApiResult.Success -> {
                    val billingInformation = result.value

                    // onSuccess is only called from inside the states callback below, so it never
                    // fires before loadCountryStates reports back.
                    scope.launch {
                        val country = billingInformation.country.toLocalizedCountry()

                        // Reload the country's states so the stored state can be resolved
                        locationPicker.loadCountryStates(
                            country = country,
                            needsStateLocation = true
                        ) {
                            // find returns the first state whose name equals the stored one, or
                            // null when none matches, and that null reaches toForm.
                            val state = locationPicker.states.find {
                                it.name == billingInformation.state
                            }

                            onSuccess(BillingInformationMapper.toForm(billingInformation, state))
                        }
                    }
                }
            }
        }
    }
}
