/*
 * Drives a two-step pin setup: the user types a pin, moves to a repeat step, types it again, and
 * on a match the pin is sent over Bluetooth. UI actions enter through handleAction, which updates
 * a single view state in viewStateStore and emits one-off effects such as keyboard or navigation
 * events through events. The typed values are kept in pin and confirmPin beside the state, and
 * each is written only while its own step is current. Several helpers cast the state to
 * RepeatCode, so they must run only during the repeat step.
 */
package app.pincode3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EvnoRelAnalytics
import app.bluetooth5.SetChargerEvnoRelUseCase
import app.util5.empty
import app.result.OperationResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import connectivity2.ZalriNorStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SetNewChargerEvnoRelViewModel(
    private val setChargerEvnoRelUseCase: SetChargerEvnoRelUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val tracker: EvnoRelAnalytics,
) : ViewModel(),
    ViewStateHolder<PinViewState>,
    ViewEventSource<PinCodeEffect>,
    ActionHandler<PinCodeViewAction> {

    /**
     * Starts on the first entry step with the button wired to OnNextClicked; the other ui model
     * fields take their defaults.
     */
    private val viewStateStore = ViewStateStore<PinViewState>(
        initialState = PinViewState.Loaded(
            uiModel = SetNewChargerEvnoRelUiModel(
                pinCodeLength = MAX_PIN_LENGTH,
                buttonViewAction = PinCodeViewAction.OnNextClicked,
            ),
        ),
    )
    private val events = ViewModelEvents<PinCodeEffect>()
    override val viewState: StateFlow<PinViewState>
        get() = viewStateStore.viewState
    /**
     * pin holds the first entry and confirmPin the repeat entry. They survive state swaps, so
     * coming back from the repeat step can restore pin.
     */
    private var pin = String.empty()
    private var confirmPin = String.empty()

    private fun PinViewState.disableButton() = withButtonEnabled(false)

    private fun PinViewState.enableButton() = withButtonEnabled(true)

    /**
     * PinViewState has no copy of its own, so each subtype is copied separately to set
     * buttonEnabled.
     */
    private fun PinViewState.withButtonEnabled(
        isButtonEnabled: Boolean,
    ) = when (this) {
            is PinViewState.Loaded -> copy(uiModel.copy(buttonEnabled = isButtonEnabled))
            is PinViewState.RepeatCode -> copy(uiModel.copy(buttonEnabled = isButtonEnabled))
        }

    private fun resetLoading() {
        setLoading(false)
    }

    /**
     * Precondition: the state is RepeatCode, otherwise the cast throws ClassCastException. With
     * removePinError false, the current showPinCodeError is kept.
     */
    private fun setLoading(
        isLoading: Boolean = false,
        removePinError: Boolean = false,
    ) {
        updateState {
            (it as PinViewState.RepeatCode).copy(uiModel = if (removePinError) it.uiModel.copy(loading = isLoading, showPinCodeError = false) else it.uiModel.copy(loading = isLoading))
        }
    }

    // Going back from the repeat step returns to the first entry; on the first step a typed pin needs confirmation before leaving.
    private fun onRepeatClicked() {
        sendEvent(PinCodeEffect.HideKeyboard)
        if (viewState.value is PinViewState.RepeatCode) {
            // Rebuilds the first step from the stored pin with the button enabled, so the user can
            // go forward again without retyping.
            setState(
                PinViewState.Loaded(
                    uiModel = SetNewChargerEvnoRelUiModel(
                        currentPinCode = pin,
                        pinCodeLength = MAX_PIN_LENGTH,
                        loading = false,
                        buttonEnabled = true,
                        showPinCodeError = false,
                        buttonViewAction = PinCodeViewAction.OnNextClicked,
                    ),
                ),
            )
        } else if (viewState.value is PinViewState.Loaded) {
            // A non-empty pin counts as unsaved work, so leaving asks first; with an empty pin the
            // screen is left at once.
            if (pin.isNotEmpty()) {
                sendEvent(PinCodeEffect.ShowUnsavedChangesDialog)
            } else {
                sendEvent(PinCodeEffect.OnBackClicked)
            }
        }
    }

    private fun onConfirmClicked() {
        tracker.onConfirmClicked()
        // Compares the stored strings, not the ui model. For example, 123456 against 123465 shows
        // the error and nothing is sent.
        if (pin != confirmPin) {
            tracker.onValidationFailed()
            showPinError()
        } else {
            // Clears any earlier mismatch error while the request runs.
            showLoading(removePinError = true)
            viewModelScope.launch {
                // Reads the connection state once. A null state, or one not connected over
                // Bluetooth, leads to the reconnection flow instead of writing the pin.
                val connectionState = observeZalriNorStateUseCase.connectionState.first()
                if (connectionState?.isConnectedOnBluetooth() == true) {
                    val result = setChargerEvnoRelUseCase.setEvnoRel(pin)
                    // Each outcome turns loading off before its effect is sent, so the screen does
                    // not stay busy.
                    if (result is OperationResult.Success) {
                        tracker.onScreenShown()
                        resetLoading()
                        sendEvent(PinCodeEffect.OnSetNewPinSuccess)
                    }
                    if (result is OperationResult.Failure) {
                        tracker.onValidationError(result.error.message)
                        resetLoading()
                        sendEvent(PinCodeEffect.OnSetNewPinError)
                    }
                } else {
                    resetLoading()
                    sendEvent(PinCodeEffect.ShowReconnectionFlow)
                }
            }
        }
    }

    /**
     * Moves to the repeat step with a fresh ui model whose button now sends OnConfirmClicked.
     */
    private fun onResetClicked() {
        tracker.onNextClicked()
        updateState {
            PinViewState.RepeatCode(
                uiModel = SetNewChargerEvnoRelUiModel(
                    pinCodeLength = MAX_PIN_LENGTH,
                    buttonViewAction = PinCodeViewAction.OnConfirmClicked,
                ),
            )
        }
    }

    /**
     * Stores the text in pin or confirmPin depending on the current step, then gates the button on
     * length. With MAX_PIN_LENGTH 6, 12345 disables it, while 123456 enables it and hides the
     * keyboard.
     */
    private fun onPinChanged(value: String) {
        updateState { state ->
            when (state) {
                is PinViewState.Loaded -> {
                    pin = value
                    state.copy(uiModel = state.uiModel.copy(currentPinCode = value))
                }

                is PinViewState.RepeatCode -> {
                    confirmPin = value
                    state.copy(uiModel = state.uiModel.copy(currentPinCode = value))
                }
            }.let {
                if (value.length == MAX_PIN_LENGTH) {
                    sendEvent(PinCodeEffect.HideKeyboard)
                    it.enableButton()
                } else {
                    it.disableButton()
                }
            }
        }
    }

    /**
     * Clears only the current step's entry; on the repeat step the mismatch error is hidden too.
     * The button is then disabled and the keyboard reopened for new input.
     */
    private fun onClearPin() {
        updateState {
            when (it) {
                is PinViewState.RepeatCode -> {
                    confirmPin = String.empty()
                    it.copy(uiModel = it.uiModel.copy(currentPinCode = String.empty(), showPinCodeError = false))
                }

                is PinViewState.Loaded -> {
                    pin = String.empty()
                    it.copy(uiModel = it.uiModel.copy(currentPinCode = String.empty()))
                }
            }.disableButton()
        }
        sendEvent(PinCodeEffect.ShowKeyboard)
    }

    private fun showLoading(removePinError: Boolean) {
        setLoading(isLoading = true, removePinError)
    }

    /**
     * Requires the repeat step, the only step where confirmation is checked.
     */
    private fun showPinError() {
        updateState {
            (it as PinViewState.RepeatCode).copy(uiModel = it.uiModel.copy(showPinCodeError = true))
        }
    }

    override fun sendEvent(event: PinCodeEffect) { events.sendEvent(event) }

    override fun consumeEvent(
        event: PinCodeEffect?,
        eventToConsumeCallback: (PinCodeEffect) -> Unit,
    ) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    override fun getEvents(): Flow<PinCodeEffect?> = events.getEvents()

    override fun updateState(function: (PinViewState) -> PinViewState) {
        viewStateStore.updateState(function)
    }

    override fun setState(newState: PinViewState) {
        viewStateStore.setState(newState)
    }

    /**
     * Routes each view action to its handler. Several actions map straight to a single effect; for
     * example, accepting the unsaved-changes dialog emits OnBackClicked.
     */
    override fun handleAction(action: PinCodeViewAction) {
        when (action) {
            is PinCodeViewAction.OnTextChange -> onPinChanged(action.value)
            PinCodeViewAction.OnBackTap -> onRepeatClicked()
            PinCodeViewAction.OnCreate -> sendEvent(PinCodeEffect.ShowKeyboard)
            PinCodeViewAction.OnTextTap -> onClearPin()
            PinCodeViewAction.OnNextClicked -> onResetClicked()
            PinCodeViewAction.OnConfirmClicked -> onConfirmClicked()
            PinCodeViewAction.OnUnsavedChangesDialogAcceptClicked -> sendEvent(PinCodeEffect.OnBackClicked)
            PinCodeViewAction.OnRepeatScreenShown -> sendEvent(PinCodeEffect.ShowKeyboard)
        }
    }

    companion object {
        /**
         * Used both as the pin length shown in the ui model and as the exact length that enables
         * the button.
         */
        private const val MAX_PIN_LENGTH = 6
    }
}
