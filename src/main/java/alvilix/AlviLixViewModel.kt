/*
 * Drives the EV unlink screen. Actions come in through handleAction, state changes go through the
 * delegated ViewStateStore, and one-off effects go through ViewModelEvents. On creation it calls
 * trackUnlink and keeps the EV name in state from the vehicle API's flow. A confirmed unlink calls
 * disconnectCharger and maps the result to a success, no-internet or generic error effect.
 */
package alvilix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error4.AppException
import app.result.OperationResult
import app.tormevik.analytics2.TormeVikAnalytics
import app.vehicle3.VehicleChargeLimitApi
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

/**
 * Unlinks the linked EV once the user confirms it in the screen's dialog.
 */
internal class AlviLixViewModel(
    private val vehicleApi: VehicleChargeLimitApi,
    private val tracker: TormeVikAnalytics,
) : ViewModel(),
    ActionHandler<AlviLixViewAction>,
    ViewStateHolder<AlviLixViewState> by ViewStateStore(AlviLixViewState()),
    ViewEventSource<ViewEffect> by ViewModelEvents() {

    override fun handleAction(action: AlviLixViewAction) {
        when (action) {
            AlviLixViewAction.OnCreated -> onCreated()
            AlviLixViewAction.OnBackClick -> sendEvent(ViewEffect.NavigateBack)
            // Only opens the dialog; nothing is sent to the vehicle API until
            // OnUnlinkConfirmationClick.
            AlviLixViewAction.OnUnlinkClick -> updateState { it.copy(displayDialog = true) }
            AlviLixViewAction.OnUnlinkConfirmationClick -> unlink()
            // Also resets isLoading, so a dismissal while an unlink is running clears the running
            // flag too.
            AlviLixViewAction.OnConfirmationDialogDismissed -> updateState { it.copy(displayDialog = false, isLoading = false) }
        }
    }

    private fun onCreated() {
        tracker.trackUnlink()
        viewModelScope.launch {
            // Collected in viewModelScope, so the name follows each emission until the ViewModel
            // is cleared. For example, make X and model Y give the name "X Y".
            vehicleApi.observeState().collect { ev -> updateState { it.copy(evName = "${ev.make} ${ev.model}") } }
        }
    }

    private fun unlink() {
        tracker.trackDetailUnlink()
        // isLoading goes true before the coroutine starts, so the state shows the unlink running
        // for the whole call.
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = vehicleApi.disconnectCharger()) {
                is OperationResult.Success -> {
                    tracker.trackDetailUnlinkSuccess()
                    // The dialog closes before the success effect is sent.
                    updateState { it.copy(displayDialog = false) }
                    sendEvent(ViewEffect.AlviLixSuccessful)
                }
                is OperationResult.Failure -> {
                    tracker.trackUnlinkFailure(result.error.message)
                    updateState { it.copy(displayDialog = false, isLoading = false) }
                    sendEvent(
                        when (result.error) {
                            // Both connectivity exceptions map to the no-internet effect; any
                            // other error gets the generic one.
                            AppException.InternetConnectionNotAvailable, AppException.NoDataConnectionException -> ViewEffect.ShowNoInternetError
                            else -> ViewEffect.ShowError
                        }
                    )
                }
            }
        }
    }
}
