/*
 * Backs an editing screen for a charger's GSM settings (PIN, APN, username, password and number).
 * On start it restores a model from the saved state and fills both the original and the current
 * fields with it. Each edit action replaces one field value through updateFields. The main action
 * validates the fields in a fixed order, then sends a request built from the current values to the
 * use case and turns the outcome into events or field marks. The view state's fields and the
 * hasSaved flag are shared by these paths.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.set_configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import app.result.OutcomeUtils
import kotlinx.coroutines.launch
import l70.AvailabilityInfo
import p11.PukFlow
import pr.SetGsmConfigurationUseCase
import q70.AppError
import qr.PriveRioValidator
import qr.GsmField
import qr.GsmField.FieldValidation
import rr.PriveRioModel
import nr.GsmSaveRequest
import nr.GsmSaveResult
import nr.GsmFieldKey
import ur.PriveRioFields
import vr.PriveRioModelStore
import vz.BaseViewModel
import vz.ViewState
import wr.PriveRioTracker

/**
 * The base class starts from an Idle state with empty original and current fields, and this class
 * overrides its load hooks and action handlers.
 */
internal class SetChargerPriveRioViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    fenleVelHandler: FenleVelHandler,
    private val savedStateHandle: SavedStateHandle,
    private val setGsmConfigurationUseCase: SetGsmConfigurationUseCase,
    private val tracker: PriveRioTracker,
    private val validator: PriveRioValidator
) : BaseViewModel<SetChargerPriveRioAction, SetChargerPriveRioEvent, PriveRioFields>(
    initialState = ViewState(status = ViewState.ViewStatus.Idle, originalFields = PriveRioFields(), fields = PriveRioFields()),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {

    /**
     * Set to true by handleResult after every failed save, including transport failures, and never
     * reset here. Once true, Back emits ConfirmDiscard instead of NavigateBack.
     */
    private var hasSaved = false

    init {
        // Restoration runs in a coroutine after construction, so the empty initial fields are
        // visible until loadInitialState has applied the restored model.
        viewModelScope.launch { loadInitialState() }
    }

    override suspend fun loadInitialState(): Outcome<AppError, Unit> {
        val restored: PriveRioModel = PriveRioModelStore.fromSavedState(savedStateHandle)

        // Original and current fields both take the restored values, so the form starts with no
        // difference between them.
        applyConfigModel(restored)
        // Passes true when the restored model is not empty, for example after a state restore that
        // carried values.
        tracker.trackUnsaved(!restored.isEmpty)

        return OutcomeUtils.success(Unit)
    }

    /**
     * Refresh does no work and availability is always reported as Available, so neither can fail.
     */
    override suspend fun loadRefreshState(): Outcome<AppError, Unit> = OutcomeUtils.success(Unit)

    override suspend fun loadAvailability(): Outcome<AppError, AvailabilityInfo> =
        OutcomeUtils.success(AvailabilityInfo.Available)

    override fun onMainActionClicked() {
        // The click is tracked before validation, so it is counted even when validation stops the
        // save.
        tracker.trackSaveClicked()
        // An invalid field returns here without launching the save coroutine.
        if (!validateFields()) return
        viewModelScope.launch { saveConfiguration() }
    }

    override fun onAction(action: SetChargerPriveRioAction) {
        // UpdatePin and UpdatePinCode both go to onPinChanged and edit the same pin field.
        when (action) {
            is SetChargerPriveRioAction.UpdateApn -> onApnChanged(action.value)
            is SetChargerPriveRioAction.UpdateNumber -> onNumberChanged(action.value)
            is SetChargerPriveRioAction.UpdatePassword -> onPasswordChanged(action.value)
            is SetChargerPriveRioAction.UpdatePin -> onPinChanged(action.value)
            is SetChargerPriveRioAction.UpdateUsername -> onUsernameChanged(action.value)
            is SetChargerPriveRioAction.UpdatePinCode -> onPinChanged(action.value)
            // The review event carries a snapshot of the current values only, without validation
            // marks.
            SetChargerPriveRioAction.ReviewConfig -> sendEvent(SetChargerPriveRioEvent.ReviewConfig(buildConfigModel()))
            SetChargerPriveRioAction.Back -> {
                if (hasSaved) sendEvent(SetChargerPriveRioEvent.ConfirmDiscard(buildConfigModel()))
                else sendEvent(SetChargerPriveRioEvent.NavigateBack)
            }
        }
    }

    private fun onPinChanged(value: String) {
        updateFields(pin = value)
    }

    private fun onNumberChanged(value: String) {
        updateFields(number = value)
    }

    private fun onPasswordChanged(value: String) {
        updateFields(password = value)
    }

    private fun onUsernameChanged(value: String) {
        updateFields(username = value)
    }

    private fun onApnChanged(value: String) {
        updateFields(apn = value)
    }

    // A new value clears the field's previous validation unless a validation is passed along with it.
    private fun updateFields(
        pin: String? = null,
        pinValidation: FieldValidation? = null,
        apn: String? = null,
        apnValidation: FieldValidation? = null,
        username: String? = null,
        usernameValidation: FieldValidation? = null,
        password: String? = null,
        passwordValidation: FieldValidation? = null,
        number: String? = null,
        numberValidation: FieldValidation? = null
    ) {
        // Example: updateFields(pin = "1234") gives pin GsmField("1234", null), because a new
        // value with no validation clears the old mark. updateFields(pinValidation = Invalid)
        // keeps the pin value and sets Invalid. Every field left as null keeps both its value and
        // its validation.
        updateState { state ->
            val currentState = state.fields
            state.copy(
                fields = currentState.copy(
                    pin = GsmField(
                        pin ?: currentState.pin.value,
                        pinValidation ?: if (pin == null) currentState.pin.validation else null
                    ),
                    apn = GsmField(
                        apn ?: currentState.apn.value,
                        apnValidation ?: if (apn == null) currentState.apn.validation else null
                    ),
                    username = GsmField(
                        username ?: currentState.username.value,
                        usernameValidation ?: if (username == null) currentState.username.validation else null
                    ),
                    password = GsmField(
                        password ?: currentState.password.value,
                        passwordValidation ?: if (password == null) currentState.password.validation else null
                    ),
                    number = GsmField(
                        number ?: currentState.number.value,
                        numberValidation ?: if (number == null) currentState.number.validation else null
                    )
                )
            )
        }
    }

    /**
     * Checks run in the order PIN, APN, username, password, number. The first failure is tracked,
     * marked Invalid and ends the check, so at most one field is marked per click. Marks from
     * earlier clicks stay until that field is edited.
     */
    private fun validateFields(): Boolean {
        if (!validator.isPinValid(getPin())) {
            tracker.trackInvalidField(GsmFieldKey.PIN.value)
            updateFields(pinValidation = FieldValidation.Invalid)
            return false
        }
        if (!validator.isApnValid(getApn())) {
            tracker.trackInvalidField(GsmFieldKey.APN.value)
            updateFields(apnValidation = FieldValidation.Invalid)
            return false
        }
        if (!validator.isUsernameValid(getUsername())) {
            tracker.trackInvalidField(GsmFieldKey.USERNAME.value)
            updateFields(usernameValidation = FieldValidation.Invalid)
            return false
        }
        if (!validator.isPasswordValid(getPassword())) {
            tracker.trackInvalidField(GsmFieldKey.PASSWORD.value)
            updateFields(passwordValidation = FieldValidation.Invalid)
            return false
        }
        if (!validator.isNumberValid(getNumber())) {
            tracker.trackInvalidField(GsmFieldKey.NUMBER.value)
            updateFields(numberValidation = FieldValidation.Invalid); return false
        }

        return true
    }

    /**
     * Each getter reads the latest state value at call time.
     */
    private fun getPin() = state.value.fields.pin.value
    private fun getApn() = state.value.fields.apn.value
    private fun getNumber() = state.value.fields.number.value
    private fun getPassword() = state.value.fields.password.value
    private fun getUsername() = state.value.fields.username.value

    private suspend fun saveConfiguration() {
        // The status becomes LoadingState before the model is built from the fields that have just
        // passed validation.
        updateState { currentState -> currentState.copy(status = ViewState.ViewStatus.LoadingState) }
        val model = buildConfigModel()
        val request = model.toSaveRequest()
        val result = setGsmConfigurationUseCase.execute(request)
        // A successful call whose result is Saved reports success, and a successful call that
        // carries a save failure goes to handleResult. A failed call goes to handleResult with
        // null and then also sends ShowNetworkError.
        when (result) {
            is Outcome.Success -> {
                when (val saveResult = result.value) {
                    GsmSaveResult.Saved -> onSaveSuccess()
                    is GsmSaveResult.GsmSaveFailure -> handleResult(saveResult)
                }
            }
            is Outcome.Failure -> {
                handleResult(null)
                sendEvent(SetChargerPriveRioEvent.ShowNetworkError)
            }
        }
    }

    private fun onSaveSuccess() {
        tracker.trackSaveSuccess()
        // The success event carries the values as they were sent.
        sendEvent(SetChargerPriveRioEvent.SaveSucceeded(buildConfigModel()))
    }

    /**
     * A null result stands for a failed call with no save result, and it takes the else branch
     * below, which only calls hideLoading.
     */
    private fun handleResult(result: GsmSaveResult.GsmSaveFailure?) {
        // The failure is tracked first, then hasSaved is set and the status returns to Idle before
        // the type-specific handling.
        tracker.trackSaveFailure(result)
        hasSaved = true
        updateState { currentState -> currentState.copy(status = ViewState.ViewStatus.Idle) }
        when (result) {
            is GsmSaveResult.GsmSaveFailure.InvalidCredentials -> sendEvent(SetChargerPriveRioEvent.ShowInvalidCredentials)
            is GsmSaveResult.GsmSaveFailure.NetworkError -> sendEvent(SetChargerPriveRioEvent.ShowNetworkError)
            is GsmSaveResult.GsmSaveFailure.ValidationError -> {
                // ValidationError always marks the PIN, and uses Error rather than Invalid.
                hideLoading()
                updateFields(pinValidation = FieldValidation.Error)
            }
            is GsmSaveResult.GsmSaveFailure.FieldError -> {
                hideLoading()
                // The field named by the failure is marked Invalid. PUK hands off to
                // PukFlow.handle() without changing any field, and any other key does nothing.
                when (result.field) {
                    GsmFieldKey.PIN -> updateFields(pinValidation = FieldValidation.Invalid)
                    GsmFieldKey.APN -> updateFields(apnValidation = FieldValidation.Invalid)
                    GsmFieldKey.USERNAME -> updateFields(usernameValidation = FieldValidation.Invalid)
                    GsmFieldKey.PASSWORD -> updateFields(passwordValidation = FieldValidation.Invalid)
                    GsmFieldKey.NUMBER -> updateFields(numberValidation = FieldValidation.Invalid)
                    GsmFieldKey.PUK -> PukFlow.handle()
                    else -> Unit
                }
            }

            else -> hideLoading()
        }
    }

    /**
     * Only the values are copied, so validation marks never reach events or requests.
     */
    private fun buildConfigModel(): PriveRioModel = PriveRioModel(
        pin = getPin(),
        apn = getApn(),
        username = getUsername(),
        password = getPassword(),
        number = getNumber()
    )

    /**
     * The restored draft becomes both the original and the current fields in a single state
     * update.
     */
    private fun applyConfigModel(draft: PriveRioModel) {
        val newState = PriveRioFields(
            pin = GsmField(value = draft.pin),
            apn = GsmField(value = draft.apn),
            username = GsmField(value = draft.username),
            password = GsmField(value = draft.password),
            number = GsmField(value = draft.number)
        )
        updateState { currentState -> currentState.copy(originalFields = newState, fields = newState) }
    }

    /**
     * Maps each model value to the request field of the same name, one to one.
     */
    private fun PriveRioModel.toSaveRequest() = GsmSaveRequest(
        pin = pin,
        apn = apn,
        username = username,
        password = password,
        number = number
    )
}
