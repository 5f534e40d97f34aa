/*
 * Drives the screen that applies an assigned PIN to the charger through SetChargerEvnoRelUseCase.
 * Screen events enter through handleAction. Progress is exposed as LoadState through the
 * ViewStateStore delegate, and outcomes are sent as PinState events through the ViewModelEvents
 * delegate. The PIN is read from SavedStateHandle under "user_name". Screen views, taps, successes
 * and error messages go to the analytics tracker.
 */
package com.privorio.feature.set_ble_pin.presentation

import bluetooth.pin.analytics.EvnoRelAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bluetooth5.SetChargerEvnoRelUseCase
import app.error4.AppException
import kotlinx.coroutines.launch
import app.result.OperationResult as AppResult
import app.state.LoadState
import app.state.PinState
import app.state.ScreenEvent
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class IncreaseChargerEvnoRelViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val setChargerEvnoRelUseCase: SetChargerEvnoRelUseCase,
    private val increaseChargerEvnoRelTracker: EvnoRelAnalytics,
) : ViewModel(), ViewStateHolder<LoadState> by ViewStateStore(LoadState.Idle),
    ViewEventSource<PinState> by ViewModelEvents(), ActionHandler<ScreenEvent> {
    override fun handleAction(action: ScreenEvent) {
        when (action) {
            ScreenEvent.OnBackTap -> resetIfNotLoading()
            ScreenEvent.OnCreate -> increaseChargerEvnoRelTracker.trackScreen()
            ScreenEvent.OnIncreasedTap -> increaseBluetoothSecurity()
        }
    }

    /**
     * Back taps are dropped while a request is in flight (state Loading); from any other state
     * they send PinNotSet.
     */
    private fun resetIfNotLoading() {
        if (viewState.value !is LoadState.Loading) {
            sendEvent(PinState.PinNotSet)
        }
    }

    /**
     * Records the error message first. Only InternetConnectionNotAvailable gets its own event;
     * every other AppException, including the missing-PIN case below, becomes GenericError.
     */
    private fun handleError(appException: AppException) {
        increaseChargerEvnoRelTracker.trackDetail(appException.message)

        if (appException is AppException.InternetConnectionNotAvailable) {
            sendEvent(PinState.NoInternetConnectionError)
        } else {
            sendEvent(PinState.GenericError)
        }
    }

    private fun increaseBluetoothSecurity() {
        increaseChargerEvnoRelTracker.trackAction()

        // This is null when nothing is stored under "user_name". In that case GenericError is
        // reported and the state never enters Loading.
        val assignedPin = savedStateHandle.get<String>("user_name")

        if (assignedPin != null) {
            // Loading is set before the launch, so back taps are ignored until the use case
            // returns.
            setState(LoadState.Loading)
            viewModelScope.launch {
                val result = setChargerEvnoRelUseCase.setEvnoRel(assignedPin)
                if (result is AppResult.Success) {
                    increaseChargerEvnoRelTracker.trackSuccess()

                    // State returns to Idle before the event is sent, so back taps are accepted
                    // again once the outcome is delivered.
                    setState(LoadState.Idle)
                    sendEvent(PinState.PinSet(assignedPin))
                }

                if (result is AppResult.Failure) {
                    setState(LoadState.Idle)
                    handleError(result.error)
                }
            }
        } else {
            handleError(AppException.GenericError("Assigned pin not found"))
        }
    }
}
