/*
 * Runs a SIM unlock screen: it collects PIN, PUK and PIN confirmation text, checks them locally,
 * then sends the PIN and PUK to the unlock use case and turns the result into field errors, events
 * or a generic error. Every state change passes through updateState as a small transform over
 * ViewState<TeldaLioState>. FieldsUpdate edits text and validations, MarkUnlockingUpdate sets the
 * loading status, ResetStateUpdate returns to Idle, and ShowLoadingUpdate flags the data as
 * loading. Text arrives through onAction, and onMainActionClicked validates before launching
 * teldaLio in viewModelScope.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.unlock_sim

import androidx.lifecycle.viewModelScope
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import app.result.OutcomeUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l70.AvailabilityInfo
import nr.UnlockResult
import nr.TeldaLioRequest
import pr.TeldaLioUseCase
import q70.AppError
import qr.PriveRioValidator
import qr.GsmField
import `as`.TeldaLioTracker
import vz.BaseViewModel
import vz.ViewState
import vz.ViewState.ViewStatus
import yr.TeldaLioState

internal class TeldaLioViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    fenleVelHandler: FenleVelHandler,
    private val teldaLioUseCase: TeldaLioUseCase,
    private val validator: PriveRioValidator,
    private val tracker: TeldaLioTracker
) : BaseViewModel<TeldaLioAction, TeldaLioEvent, TeldaLioState>(
    initialState = ViewState(
        status = ViewStatus.Idle,
        savedData = TeldaLioState(),
        data = TeldaLioState()
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {
    init {
        // The screen view is tracked once for each construction of the view model.
        tracker.trackScreenViewed()
    }

    override suspend fun loadInitialState(): Outcome<AppError, Unit> = OutcomeUtils.success(Unit)

    override suspend fun refreshState(): Outcome<AppError, Unit> = OutcomeUtils.success(Unit)

    /**
     * The charger is reported as available without being queried, and the two loaders above
     * succeed with nothing to load.
     */
    override suspend fun fetchCharger(): Outcome<AppError, AvailabilityInfo> = OutcomeUtils.success(AvailabilityInfo.Available)

    override fun onAction(action: TeldaLioAction) {
        // Only the three text actions change state; any other action is ignored.
        when (action) {
            is TeldaLioAction.PinChanged -> updatePin(action.value)
            is TeldaLioAction.PukChanged -> updatePuk(action.value)
            is TeldaLioAction.PinConfirmationChanged -> updatePinConfirmation(action.value)
            else -> {}
        }
    }

    override fun onMainActionClicked() {
        // The click is tracked before validation, so a click that fails validation is still
        // counted.
        tracker.trackUnlockClicked()
        if (validateInputs()) {
            viewModelScope.launch {
                teldaLio()
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so one click sets at most one field
     * error. Passing null as the value keeps the typed text and only sets the error. For example,
     * pin "1234" with confirmation "1243" yields Mismatch even if the validator would also reject
     * the pin.
     */
    private fun validateInputs(): Boolean = when {
        getPuk().isEmpty() -> {
            updateFields(puk = null, pukError = GsmField.FieldValidation.Empty)
            tracker.trackPukError()
            false
        }

        getPin() != getPinConfirmation() -> {
            updateFields(
                pinConfirmation = null,
                pinConfirmationError = GsmField.FieldValidation.Mismatch
            )
            tracker.trackPinMismatchError()
            tracker.trackPinConfirmationError()
            false
        }

        !validator.isPinValid(getPin()) -> {
            updateFields(pin = null, pinError = GsmField.FieldValidation.Invalid)
            false
        }

        !validator.isPukValid(getPuk()) -> {
            updateFields(puk = null, pukError = GsmField.FieldValidation.Invalid)
            false
        }

        else -> true
    }

    /**
     * These getters read the live state at call time, so teldaLio sends whatever the fields hold
     * when it runs.
     */
    private fun getPin(): String = uiState().value.data.pin.value
    private fun getPuk() = uiState().value.data.puk.value
    private fun getPinConfirmation() = uiState().value.data.pinConfirmation.value

    private fun updatePin(value: String?) = updateFields(pin = value)
    private fun updatePuk(value: String?) = updateFields(puk = value)
    private fun updatePinConfirmation(value: String?) = updateFields(pinConfirmation = value)

    private suspend fun teldaLio() {
        // The status moves to LoadingState before the call. Every outcome except Unlocked goes
        // through handleUnlockResult, which returns the status to Idle.
        updateState(MarkUnlockingUpdate)

        val result = teldaLioUseCase.execute(TeldaLioRequest(pin = getPin(), puk = getPuk()))

        when (result) {
            is Outcome.Success -> when (val data = result.value) {
                is UnlockResult.IncorrectPuk, UnlockResult.Success, UnlockResult.IncorrectPin ->
                    handleUnlockResult(data)

                // Unlocked leaves the status at LoadingState, and onTeldaLioSuccess adds the data
                // loading flag.
                UnlockResult.Unlocked ->
                    onTeldaLioSuccess()
            }

            is Outcome.Failure -> handleUnlockResult(null)
        }
    }

    private fun handleUnlockResult(data: UnlockResult?) {
        // The reset copies the current data into savedData before any field error below is
        // applied, so the snapshot holds the state as it was before those errors.
        updateState(ResetStateUpdate)
        when (data) {
            // A rejected pin reuses the Invalid marking from the local check and is not tracked. A
            // rejected PUK gets Incorrect and is tracked.
            UnlockResult.IncorrectPin ->
                updateFields(pin = null, pinError = GsmField.FieldValidation.Invalid)

            UnlockResult.IncorrectPuk -> {
                updateFields(puk = null, pukError = GsmField.FieldValidation.Incorrect)
                tracker.trackPukError()
            }

            // Success ends with SaveSucceeded instead of the UnlockSucceeded event; a null data
            // from a failed call falls through to showError.
            UnlockResult.Success ->
                sendEvent(TeldaLioEvent.SaveSucceeded)

            else ->
                showError()
        }
    }

    private suspend fun onTeldaLioSuccess() {
        tracker.trackUnlockSucceeded()
        updateState(ShowLoadingUpdate)
        // The delay suspends inside viewModelScope, so the event is not sent if the scope is
        // cancelled during the 3000 ms wait.
        delay(UNLOCK_SUCCESS_DELAY_MS)
        sendEvent(TeldaLioEvent.UnlockSucceeded(getPin()))
    }

    /**
     * Every parameter defaults to null, so callers name only what they change.
     */
    private fun updateFields(
        pin: String? = null,
        pinError: GsmField.FieldValidation? = null,
        pinConfirmation: String? = null,
        pinConfirmationError: GsmField.FieldValidation? = null,
        puk: String? = null,
        pukError: GsmField.FieldValidation? = null,
    ) {
        updateState(
            FieldsUpdate(
                pin = pin,
                pinError = pinError,
                pinConfirmation = pinConfirmation,
                pinConfirmationError = pinConfirmationError,
                puk = puk,
                pukError = pukError
            )
        )
    }

    companion object {
        private const val UNLOCK_SUCCESS_DELAY_MS: Long = 3000L
    }

    // Null arguments keep the current values; a changed text clears the stale validation of its field
    // (a changed pin also clears the confirmation's validation).
    private class FieldsUpdate(
        private val pin: String?,
        private val pinError: GsmField.FieldValidation?,
        private val pinConfirmation: String?,
        private val pinConfirmationError: GsmField.FieldValidation?,
        private val puk: String?,
        private val pukError: GsmField.FieldValidation?
    ) : (ViewState<TeldaLioState>) -> ViewState<TeldaLioState> {
        /**
         * For example, updatePin("12") stores "12" and clears the pin validation and the
         * confirmation validation. updatePuk("1") clears only the puk validation, and the
         * confirmation keeps its Mismatch.
         */
        override fun invoke(p1: ViewState<TeldaLioState>): ViewState<TeldaLioState> {
            val currentData = p1.data
            // A change to the PUK text does not count here, so it leaves the confirmation's
            // validation in place.
            val isTextChange = pin != null || pinConfirmation != null

            return p1.copy(
                data = currentData.copy(
                    pin = GsmField(
                        value = pin ?: currentData.pin.value,
                        validation = pinError ?: if (pin == null) currentData.pin.validation else null
                    ),
                    pinConfirmation = GsmField(
                        value = pinConfirmation ?: currentData.pinConfirmation.value,
                        validation = pinConfirmationError ?: if (isTextChange || pinConfirmation != null) null else currentData.pinConfirmation.validation
                    ),
                    puk = GsmField(
                        value = puk ?: currentData.puk.value,
                        validation = pukError ?: if (puk == null) currentData.puk.validation else null
                    )
                )
            )
        }
    }

    /**
     * The status goes back to Idle, and the current data becomes the saved snapshot.
     */
    private object ResetStateUpdate : (ViewState<TeldaLioState>) -> ViewState<TeldaLioState> {
        override fun invoke(p1: ViewState<TeldaLioState>) =
            p1.copy(status = ViewStatus.Idle, savedData = p1.data)
    }

    private object MarkUnlockingUpdate : (ViewState<TeldaLioState>) -> ViewState<TeldaLioState> {
        /**
         * Only the status changes; the field data is untouched.
         */
        override fun invoke(p1: ViewState<TeldaLioState>): ViewState<TeldaLioState> =
            p1.copy(
                status = ViewStatus.LoadingState
            )
    }

    private object ShowLoadingUpdate : (ViewState<TeldaLioState>) -> ViewState<TeldaLioState> {
        /**
         * Only data.isLoading is set; the status stays as it was, which is LoadingState after an
         * unlock.
         */
        override fun invoke(p1: ViewState<TeldaLioState>): ViewState<TeldaLioState> =
            p1.copy(
                data = p1.data.copy(isLoading = true)
            )
    }
}
