/*
 * Drives a SIM unlock form with puk, pin and repeat-pin fields. Text actions go through
 * updateFields, which rewrites the state held by the template base and clears errors that no
 * longer apply. On retry, validateInputs checks the fields; if they pass, a coroutine switches to
 * Loading and calls the login use case with the pin and puk. The result either marks the SIM
 * unlocked and sends the success event three seconds later, or returns the view to Loaded and sets
 * a field error, sends the unrecoverable event, or navigates.
 */
package teldalio

import ad.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import connectivity2.WaitForChargerConnectedUseCase
import domain.usecase.LoginUseCase
import gsm.UnlockResult
import gsm.TeldaLioCredentials
import priverio.PriveRioField
import priverio.PriveRioField.PriveRioFieldError
import priverio.GsmFieldValidator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts in Loaded status with empty initial and current data, so the form is editable at once;
 * waitForChargerConnected and fenleVelHandler are only handed on to the template.
 */
class TeldaLioViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val teldaLioUseCase: LoginUseCase,
    private val validator: GsmFieldValidator,
    private val tracker: AnalyticsTracker
) : FeatureViewModelTemplate<
    TeldaLioAction,
    TeldaLioEvent,
    TeldaLioUiModel
    >(
    initialState = SettingsViewState(
        state = SettingsViewStatus.Loaded,
        initialData = TeldaLioUiModel(),
        currentData = TeldaLioUiModel()
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {
    init {
        // Counts one screen view per view-model instance, at construction.
        tracker.trackScreenViewed()
    }

    companion object

    // Each read pulls the latest value from viewState, so these getters see edits made after any
    // earlier read, including during the 3 s wait in onTeldaLioSuccess.
    private val pinText: String
        get() = viewState.value.currentData.pin.value

    private val pukText: String
        get() = viewState.value.currentData.puk.value

    private val repeatPinText: String
        get() = viewState.value.currentData.repeatPin.value

    // Returns the screen to Loaded before reacting, so the form is usable again whatever the
    // outcome. A null, as passed for a failed use-case call, or any other value falls to the else
    // branch and emits navigation.
    private fun handleUnlockError(error: UnlockResult?) {
        updateState { withIdleState(it) }

        when (error) {
            UnlockResult.IncorrectPuk -> {
                // A rejected puk is shown on the puk field as ErrorInvalidFormat; the typed text
                // stays because only the error is passed.
                updateFields(pukError = PriveRioField.PriveRioFieldError.ErrorInvalidFormat)
                tracker.trackPukError()
            }
            UnlockResult.SimUnrecoverable -> {
                sendEvent(TeldaLioEvent.OnSimUnrecoverable)
            }
            UnlockResult.InvalidPin -> {
                // A rejected pin gets ErrorTooLong, the same error the local format check sets.
                updateFields(pinError = PriveRioField.PriveRioFieldError.ErrorTooLong)
            }
            else -> {
                emitNavigateEvent()
            }
        }
    }

    // Besides ending Loading, copies currentData into initialData, so the values just submitted
    // become the new initial data.
    private fun withIdleState(currentState: SettingsViewState<TeldaLioUiModel>) =
        currentState.copy(
            state = SettingsViewStatus.Loaded,
            initialData = currentState.currentData
        )

    // Marks the SIM unlocked first so the screen can show it, then waits 3000 ms before sending
    // the success event; pinText is read after the wait, so it carries the pin as stored at that
    // moment.
    private suspend fun onTeldaLioSuccess() {
        tracker.trackUnlockSuccess()
        updateState { withSimUnlocked(it) }
        delay(3000)
        sendEvent(TeldaLioEvent.OnSimUnlockedSuccess(pinText))
    }

    private fun withSimUnlocked(currentState: SettingsViewState<TeldaLioUiModel>) =
        currentState.copy(
            currentData = currentState.currentData.copy(isSimUnlocked = true)
        )

    private fun updatePin(value: String) = updateFields(pin = value)
    private fun updatePuk(value: String) = updateFields(puk = value)
    private fun updateRepeatPin(value: String) = updateFields(repeatPin = value)

    // Sets Loading before the suspend call. Only Success and Failure results are handled here: a
    // Success's UnlockResult picks success or error handling, and a Failure is handled like an
    // unknown error, which navigates via handleUnlockError(null).
    private suspend fun teldaLio() {
        updateState { withUnlockingState(it) }
        // The repeat pin is not sent; it only feeds the local match check.
        val credentials = TeldaLioCredentials(
            pin = pinText,
            puk = pukText
        )

        val result = teldaLioUseCase.execute(credentials)
        if (result is PrivorioResult.Success) {
            when (val unlockResult = result.value) {
                is UnlockResult.IncorrectPuk,
                UnlockResult.SimUnrecoverable,
                UnlockResult.InvalidPin -> {
                    handleUnlockError(unlockResult)
                }

                UnlockResult.Unlocked -> {
                    onTeldaLioSuccess()
                }
            }
        }
        if (result is PrivorioResult.Failure) {
            handleUnlockError(null)
        }
    }

    private fun withUnlockingState(currentState: SettingsViewState<TeldaLioUiModel>) =
        currentState.copy(
            state = SettingsViewStatus.Loading
        )

    // A null argument leaves that part of the field alone; applyFieldUpdate decides how errors are
    // kept or cleared.
    private fun updateFields(
        pin: String? = null,
        pinError: PriveRioFieldError? = null,
        repeatPin: String? = null,
        repeatPinError: PriveRioFieldError? = null,
        puk: String? = null,
        pukError: PriveRioFieldError? = null
    ) = updateState {
        it.applyFieldUpdate(pin, pinError, repeatPin, repeatPinError, puk, pukError)
    }

    // A field's error is the given error if any; otherwise a new value clears it and no value
    // keeps it. repeatPin's error is also cleared when the pin changes, because the mismatch error
    // set on repeatPin depends on both fields. Example: updateFields(pin = "1234") sets the pin to
    // "1234", drops the pin and repeatPin errors, and keeps the puk's value and error;
    // updateFields(pukError = ErrorRequired) keeps every value and sets only the puk's error.
    private fun SettingsViewState<TeldaLioUiModel>.applyFieldUpdate(
        pin: String?,
        pinError: PriveRioFieldError?,
        repeatPin: String?,
        repeatPinError: PriveRioFieldError?,
        puk: String?,
        pukError: PriveRioFieldError?
    ): SettingsViewState<TeldaLioUiModel> {
        val current = currentData

        return copy(
            currentData = current.copy(
                puk = PriveRioField(
                    value = puk ?: current.puk.value,
                    error = pukError ?: if (puk == null) current.puk.error else null
                ),
                pin = PriveRioField(
                    value = pin ?: current.pin.value,
                    error = pinError ?: if (pin == null) current.pin.error else null
                ),
                repeatPin = PriveRioField(
                    value = repeatPin ?: current.repeatPin.value,
                    error = repeatPinError ?: if (repeatPin != null || pin != null) null else current.repeatPin.error
                )
            )
        )
    }

    // Stops at the first failing check, so at most one field error is set per call: with an empty
    // puk and mismatched pins, only the puk gets ErrorRequired.
    private fun validateInputs(): Boolean {
        var isValid = true
        when {
            // Check PUK first
            pukText.isEmpty() -> {
                updateFields(pukError = PriveRioField.PriveRioFieldError.ErrorRequired)
                tracker.trackPukError()
                isValid = false
            }
            // Check PIN match
            pinText != repeatPinText -> {
                // A mismatch is shown on repeatPin as ErrorOutOfRange and counted by two tracker
                // calls.
                updateFields(repeatPinError = PriveRioFieldError.ErrorOutOfRange)
                tracker.trackPinMismatch()
                tracker.trackPinMismatchError()
                isValid = false
            }
            // Check PIN format
            !validator.isValidPin(pinText) -> {
                updateFields(pinError = PriveRioField.PriveRioFieldError.ErrorTooLong)
                isValid = false
            }
            // Check PUK format
            !validator.isValidPuk(pukText) -> {
                updateFields(pukError = PriveRioField.PriveRioFieldError.ErrorTooLong)
                isValid = false
            }
        }
        return isValid
    }

    // Each text action only updates its own field; submitting goes through onRetry.
    override fun handleFeatureAction(action: TeldaLioAction) = when (action) {
        is TeldaLioAction.PinChanged -> updatePin(action.value)
        is TeldaLioAction.PukChanged -> updatePuk(action.value)
        is TeldaLioAction.RepeatPinChanged -> updateRepeatPin(action.value)
    }

    // Always reports Available without any lookup.
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> {
        return Availability.Available.toSuccess()
    }

    // Nothing to save here; unlocking runs through onRetry.
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        return Unit.toSuccess()
    }

    // The click is tracked even when validation fails. The unlock call starts only when every
    // check passes. The template's main button sends OnRetryClick, which lands here.
    override fun onRetry() {
        tracker.trackUnlockClicked()
        if (validateInputs()) {
            viewModelScope.launch {
                teldaLio()
            }
        }
    }

    // Succeeds at once with no work.
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        return Unit.toSuccess()
    }
}
