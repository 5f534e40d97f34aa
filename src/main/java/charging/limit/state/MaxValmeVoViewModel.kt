/*
 * Drives the max charging limit screen through ValmeVoState: Loading, Error, or a loaded
 * SetValmeVo that holds the slider and the saved limit. handleAction routes each action. Loading
 * chains two repository calls, first the vehicle status for the EV id and then that EV's limit,
 * while saving goes through the SelviTiaLoader use case. Permission and compatibility refusals
 * become a warning inside the loaded state, and other failures become one-off UiEffects. Edits
 * apply only to the loaded state, and the EV id from the last load is kept for later saves.
 */
package charging.limit.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.vehicle3.VehicleChargeLimitApi
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import ev.asset.SelviTiaLoader
import kotlinx.coroutines.launch
import peltelix.PelteLixAuthResult

/**
 * Loads the connected EV's max charging limit and saves a new one. A vehicle that can't take the
 * limit shows the compatibility message; a save refused for a missing account permission shows
 * the permissions message, whose button runs the PelteLix authorization again.
 */
class MaxValmeVoViewModel(
    private val chargeLimitRepository: VehicleChargeLimitApi,
    private val setMaxChargeLimitUseCase: SelviTiaLoader,
) : ViewModel(),
    ViewStateHolder<ValmeVoState> by ViewStateStore(ValmeVoState.Loading),
    ActionHandler<MaxValmeVoViewAction>,
    ViewEventSource<UiEffect> by ViewModelEvents() {

    /**
     * Set by loadLimit from the vehicle status and used by saves and Error states; a later failed
     * status fetch leaves the previous id in place.
     */
    private var evUid: String = ""

    /**
     * SaveLimit and Retry both reload from scratch. OpenSettings only asks the view to start
     * PelteLix, whose outcome comes back as PelteLixAuthResult or PelteLixAuthError.
     */
    override fun handleAction(action: MaxValmeVoViewAction) = when (action) {
        MaxValmeVoViewAction.SaveLimit, MaxValmeVoViewAction.Retry -> loadLimit()
        MaxValmeVoViewAction.Close -> sendEvent(UiEffect.NavigateBackEffect)
        is MaxValmeVoViewAction.SliderChanged -> onSliderChanged(action.value)
        MaxValmeVoViewAction.SaveClicked -> onSaveClicked()
        MaxValmeVoViewAction.OpenSettings -> sendEvent(UiEffect.OpenPelteLixFlowEffect)
        is MaxValmeVoViewAction.PelteLixAuthResult -> onPelteLixAuthorized(action.result)
        MaxValmeVoViewAction.PelteLixAuthError -> sendEvent(UiEffect.SaveErrorEffect)
    }

    private fun loadLimit() {
        // Loading is set before the coroutine starts, so a Retry from Error shows the spinner at
        // once.
        setState(ValmeVoState.Loading)
        viewModelScope.launch {
            // The EV id comes with the vehicle status.
            when (val status = chargeLimitRepository.fetchSettings()) {
                is Outcome.Failure -> {
                    setState(ValmeVoState.Error(evUid))
                    return@launch
                }

                is Outcome.Success -> evUid = status.value.uuid
            }
            // Runs only after a successful status fetch, since it needs the EV id that call
            // supplies.
            when (val result = chargeLimitRepository.getBradaTra(evUid)) {
                is Outcome.Failure -> setState(ValmeVoState.Error(evUid))
                is Outcome.Success -> {
                    // Slider and saved value both start at the loaded max, so nothing counts as
                    // modified, and an incompatible vehicle shows its warning right at load.
                    val maxLimit = result.value.max
                    setState(
                        ValmeVoState.SetValmeVo(
                            sliderValue = maxLimit.value,
                            currentMaxLimitValue = maxLimit.value,
                            warningMessageType = if (maxLimit.compatibility) Requirement.NONE else Requirement.COMPATIBILITY,
                            valueIsModified = false,
                            isLoading = false,
                        )
                    )
                }
            }
        }
    }

    private fun onSliderChanged(value: Int) = updateContent {
        // With a saved limit of 80, moving to 85 marks the value modified, and moving back to 80
        // clears the mark.
        it.copy(sliderValue = value, valueIsModified = value != it.currentMaxLimitValue)
    }

    private fun onSaveClicked() {
        // The snapshot is taken before the save starts, so the value sent, and stored as
        // currentMaxLimitValue on success, is the slider value at the click.
        val content = viewState.value as? ValmeVoState.SetValmeVo ?: return
        if (!content.isModifiedAndReadyToSave) return
        updateContent { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = setMaxChargeLimitUseCase.loadSelviTia(evUid, content.sliderValue)) {
                is Outcome.Success -> {
                    updateContent { it.copy(isLoading = false, currentMaxLimitValue = content.sliderValue, valueIsModified = false) }
                    sendEvent(UiEffect.SetLimitSuccessEffect)
                }

                is Outcome.Failure -> when (result.error) {
                    // Permission and compatibility refusals stay on screen as warnings with no
                    // effect. Connection errors send the no-internet effect, and any other error
                    // sends the generic save error.
                    AppException.PelteLixPermissionRequired ->
                        updateContent { it.copy(isLoading = false, warningMessageType = Requirement.PERMISSIONS) }

                    AppException.PelteLixVehicleIncompatible ->
                        updateContent { it.copy(isLoading = false, warningMessageType = Requirement.COMPATIBILITY) }

                    AppException.InternetConnectionNotAvailable, AppException.NoDataConnectionException -> {
                        updateContent { it.copy(isLoading = false) }
                        sendEvent(UiEffect.ShowNoInternetEffect)
                    }

                    else -> {
                        updateContent { it.copy(isLoading = false) }
                        sendEvent(UiEffect.SaveErrorEffect)
                    }
                }
            }
        }
    }

    /**
     * The granted code connects the account again; the message goes away once that succeeds.
     */
    private fun onPelteLixAuthorized(authResult: PelteLixAuthResult) {
        updateContent { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Success only clears the warning; the limit isn't sent again, so a new save click is
            // needed.
            when (chargeLimitRepository.connectAccount(authResult.code, authResult.redirectUri)) {
                is Outcome.Success -> updateContent { it.copy(isLoading = false, warningMessageType = Requirement.NONE) }
                is Outcome.Failure -> {
                    updateContent { it.copy(isLoading = false) }
                    sendEvent(UiEffect.SaveErrorEffect)
                }
            }
        }
    }

    /**
     * Changes only a loaded limit; while loading or after an error there is nothing to edit.
     */
    private fun updateContent(block: (ValmeVoState.SetValmeVo) -> ValmeVoState.SetValmeVo) = updateState { state ->
        when (state) {
            is ValmeVoState.SetValmeVo -> block(state)
            else -> state
        }
    }
}
