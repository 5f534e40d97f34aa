/*
 * Backs a form for five mobile-data settings (pin, APN, username, password and number), which it
 * seeds from the saved-state handle, edits on user actions, validates and saves through the
 * configuration use case. Construction launches fetchAvailabilityStatus, which writes the saved
 * values into both the initial and current data. Each text-change action goes through updateFields
 * and applyFieldUpdates, which rebuild the current model one field at a time. The retry action
 * validates and, only when every field passes, launches saveConfiguration. That call turns the
 * two-layer result into a success event, field errors or navigation events, and sets hasSaveError,
 * which later decides where the back action leads.
 */
package obmerel.gsm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.connectivity.gsm.toConnectionState
import app.error4.AppException as DomainError
import app.gsm.GsmConfigurationState
import app.topbar.SettingsViewState
import app.util5.noOp
import connectivity2.WaitForChargerConnectedUseCase
import domain.usecase.SaveConfigurationUseCase
import gsm.GsmConfiguration
import gsm.SimField
import gsm.UnlockError
import priverio.PriveRioField
import priverio.PriveRioField.PriveRioFieldError
import priverio.GsmFieldValidator
import kotlinx.coroutines.launch
import mobiledata.tracking.MobileDataTracker
import obmerel.gsm.SetChargerPriveRioUiModel as SetPriveRioUiModel
import app.result.OperationResult as Outcome
import app.result.toSuccess

/**
 * The base state starts as Loaded with default-constructed models as both initial and current
 * data, so the form is usable before the saved values arrive from init.
 */
class SetChargerPriveRioViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val savedStateHandle: SavedStateHandle,
    private val setGsmConfigurationUseCase: SaveConfigurationUseCase,
    private val tracker: MobileDataTracker,
    private val validator: GsmFieldValidator,
) : FeatureViewModelTemplate<PriveRioAction, SetPriveRioEvent, SetPriveRioUiModel>(
    SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loaded,
        initialData = SetPriveRioUiModel(),
        currentData = SetPriveRioUiModel(),
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker,
) {
    // Set once a save attempt has failed; decides where the back action navigates.
    private var hasSaveError = false

    /**
     * Seeding runs in viewModelScope because fetchAvailabilityStatus is a suspend override; it
     * replaces the default models with the values held in the saved-state handle.
     */
    init {
        viewModelScope.launch {
            fetchAvailabilityStatus()
        }
    }

    /**
     * Each of these getters reads currentData, the values as the user has edited them, never
     * initialData.
     */
    private fun getApn(): String {
        return viewState.value.currentData.apn.value
    }

    /**
     * Takes a snapshot of the five current values at the moment of the call. It is used for the
     * save request, the success event, the sim-locked event and the back-after-failure event, so
     * each carries whatever the user had typed then.
     */
    private fun buildConnectionState(): GsmConfigurationState {
        val pin = getPin()
        val apn = getApn()
        val username = getUsername()
        val password = getPassword()
        val number = getNumber()
        return GsmConfigurationState(
            number = number,
            username = username,
            apn = apn,
            password = password,
            pin = pin,
        )
    }

    private fun getNumber(): String {
        return viewState.value.currentData.number.value
    }

    private fun getPassword(): String {
        return viewState.value.currentData.password.value
    }

    private fun getPin(): String {
        return viewState.value.currentData.pin.value
    }

    private fun getUsername(): String {
        return viewState.value.currentData.username.value
    }

    /**
     * A null error means the use case itself returned Failure, rather than an unlock result.
     * Status goes back to Loaded before any event is sent, so the screen does not stay in the
     * saving state. Unrecoverable and PUK results each send a single event, and errors not
     * matched, including null, only call emitNavigateEvent.
     */
    private fun handleSaveError(error: UnlockError.UnlockFailure?) {
        tracker.trackError(error)
        hasSaveError = true

        updateState { withIdleState(it) }

        when (error) {
            is UnlockError.UnlockFailure.SimUnrecoverable -> sendEvent(SetPriveRioEvent.OnSimUnrecoverable)
            is UnlockError.UnlockFailure.PukRequired -> sendEvent(SetPriveRioEvent.NavigateToTeldaLioScreen)
            is UnlockError.UnlockFailure.IncorrectPin -> {
                // An incorrect pin is shown as a format error on the pin field, not as a length
                // error.
                emitNavigateEvent()
                updateFields(pinError = PriveRioFieldError.ErrorInvalidFormat)
            }

            is UnlockError.UnlockFailure.Invalid -> {
                emitNavigateEvent()
                // The failed field from the result picks which form field gets ErrorTooLong. PUK
                // has no field on this form, so for it only the navigate event above takes effect.
                when (error.field) {
                    SimField.PIN -> updateFields(pinError = PriveRioFieldError.ErrorTooLong)
                    SimField.APN -> updateFields(apnError = PriveRioFieldError.ErrorTooLong)
                    SimField.USERNAME -> updateFields(usernameError = PriveRioFieldError.ErrorTooLong)
                    SimField.PASSWORD -> updateFields(passwordError = PriveRioFieldError.ErrorTooLong)
                    SimField.NUMBER -> updateFields(numberError = PriveRioFieldError.ErrorTooLong)
                    SimField.PUK -> noOp()
                }
            }
            else -> emitNavigateEvent()
        }
    }

    /**
     * Undoes withSavingState; only the status changes and both models are kept.
     */
    private fun withIdleState(currentState: SettingsViewState<SetPriveRioUiModel>): SettingsViewState<SetPriveRioUiModel> =
        currentState.copy(state = SettingsViewState.SettingsViewStatus.Loaded)

    /**
     * hasSaveError is left as it is here, so a failure earlier in the session still steers the
     * back action.
     */
    override fun onSaveSuccess() {
        tracker.trackDataSet()
        sendEvent(SetPriveRioEvent.OnSetConfigSuccess(buildConnectionState()))
    }

    /**
     * The Loading status is set before the request is built, and the request comes from
     * currentData as it stands at that point. The result has two layers: Outcome.Failure when the
     * call fails, and Outcome.Success wrapping either UnlockError.Success or an UnlockFailure.
     */
    private suspend fun saveConfiguration() {
        updateState { withSavingState(it) }
        val request = buildSaveRequest(buildConnectionState())
        when (val result = setGsmConfigurationUseCase.execute(request)) {
            is Outcome.Success -> when (val saveResult = result.value) {
                UnlockError.Success -> onSaveSuccess()
                is UnlockError.UnlockFailure -> handleSaveError(saveResult)
            }
            is Outcome.Failure -> handleSaveError(null)
        }
    }

    private fun withSavingState(currentState: SettingsViewState<SetPriveRioUiModel>): SettingsViewState<SetPriveRioUiModel> =
        currentState.copy(state = SettingsViewState.SettingsViewStatus.Loading)

    private fun updateApn(value: String) {
        updateFields(apn = value)
    }

    private fun applyConnectionState(connectionState: GsmConfigurationState) {
        updateState { withConnectionState(connectionState, it) }
    }

    /**
     * Writes the same model into initialData and currentData, so right after seeding the two
     * match. For example, a saved pin of 1234 puts 1234 in both. Each field is built from its
     * value alone.
     */
    private fun withConnectionState(
        connectionState: GsmConfigurationState,
        currentState: SettingsViewState<SetPriveRioUiModel>,
    ): SettingsViewState<SetPriveRioUiModel> {
        val model =
            SetPriveRioUiModel(
                pin = PriveRioField(connectionState.pin),
                apn = PriveRioField(connectionState.apn),
                username = PriveRioField(connectionState.username),
                password = PriveRioField(connectionState.password),
                number = PriveRioField(connectionState.number),
            )
        return currentState.copy(
            initialData = model,
            currentData = model,
        )
    }

    private fun updateNumber(value: String) {
        updateFields(number = value)
    }

    private fun updatePassword(value: String) {
        updateFields(password = value)
    }

    private fun updatePin(value: String) {
        updateFields(pin = value)
    }

    private fun updateUsername(value: String) {
        updateFields(username = value)
    }

    /**
     * Copies the snapshot field by field into the domain configuration the use case expects.
     */
    private fun buildSaveRequest(connectionState: GsmConfigurationState): GsmConfiguration {
        return GsmConfiguration(
            pin = connectionState.pin,
            apn = connectionState.apn,
            username = connectionState.username,
            password = connectionState.password,
            number = connectionState.number,
        )
    }

    /**
     * Every argument defaults to null, meaning leave as is, so a caller passes only what changes.
     * As a result, this function cannot clear an error by passing null; only a new value clears
     * it.
     */
    private fun updateFields(
        pin: String? = null,
        pinError: PriveRioFieldError? = null,
        apn: String? = null,
        apnError: PriveRioFieldError? = null,
        username: String? = null,
        usernameError: PriveRioFieldError? = null,
        password: String? = null,
        passwordError: PriveRioFieldError? = null,
        number: String? = null,
        numberError: PriveRioFieldError? = null,
    ) {
        updateState { state ->
            applyFieldUpdates(
                pin = pin,
                pinError = pinError,
                apn = apn,
                apnError = apnError,
                username = username,
                usernameError = usernameError,
                password = password,
                passwordError = passwordError,
                number = number,
                numberError = numberError,
                currentState = state,
            )
        }
    }

    private fun applyFieldUpdates(
        pin: String?,
        pinError: PriveRioFieldError?,
        apn: String?,
        apnError: PriveRioFieldError?,
        username: String?,
        usernameError: PriveRioFieldError?,
        password: String?,
        passwordError: PriveRioFieldError?,
        number: String?,
        numberError: PriveRioFieldError?,
        currentState: SettingsViewState<SetPriveRioUiModel>,
    ): SettingsViewState<SetPriveRioUiModel> {
        val model = currentState.currentData

        // Error rule, repeated for each field: a passed error wins; otherwise a new value clears
        // the old error; otherwise the existing error is kept. For example, updateFields(pin =
        // "12") on a pin that holds ErrorTooLong leaves the error null, while
        // updateFields(pinError = X) keeps the value and sets X.
        val updatedPin = pin ?: model.pin.value
        val updatedPinError = pinError ?: if (pin != null) null else model.pin.error

        val updatedApn = apn ?: model.apn.value
        val updatedApnError = apnError ?: if (apn != null) null else model.apn.error

        val updatedUsername = username ?: model.username.value
        val updatedUsernameError = usernameError ?: if (username != null) null else model.username.error

        val updatedPassword = password ?: model.password.value
        val updatedPasswordError = passwordError ?: if (password != null) null else model.password.error

        val updatedNumber = number ?: model.number.value
        val updatedNumberError = numberError ?: if (number != null) null else model.number.error

        // Only currentData is replaced, and it is built with model.copy, so members of the model
        // other than these five keep their values and initialData is not touched.
        return currentState.copy(
            currentData = model.copy(
                pin =
                    PriveRioField(
                        value = updatedPin,
                        error = updatedPinError,
                    ),
                apn =
                    PriveRioField(
                        value = updatedApn,
                        error = updatedApnError,
                    ),
                username =
                    PriveRioField(
                        value = updatedUsername,
                        error = updatedUsernameError,
                    ),
                password =
                    PriveRioField(
                        value = updatedPassword,
                        error = updatedPasswordError,
                    ),
                number =
                    PriveRioField(
                        value = updatedNumber,
                        error = updatedNumberError,
                    ),
            ),
        )
    }

    /**
     * The when stops at the first field that fails, in the order pin, APN, username, password,
     * number, so only that field is tracked and marked. For example, with a bad pin and a bad APN,
     * one retry marks the pin and returns false; the APN is flagged only on a later retry. Every
     * failure is marked ErrorTooLong, whatever the validator rejected.
     */
    private fun validateInputs(): Boolean {
        return when {
            !validator.isValidPin(getPin()) -> {
                tracker.trackWrongFormat(SimField.PIN.value)
                updateFields(pinError = PriveRioFieldError.ErrorTooLong)
                false
            }
            !validator.isValidApn(getApn()) -> {
                tracker.trackWrongFormat(SimField.APN.value)
                updateFields(apnError = PriveRioFieldError.ErrorTooLong)
                false
            }
            !validator.isValidUsername(getUsername()) -> {
                tracker.trackWrongFormat(SimField.USERNAME.value)
                updateFields(usernameError = PriveRioFieldError.ErrorTooLong)
                false
            }
            !validator.isValidPassword(getPassword()) -> {
                tracker.trackWrongFormat(SimField.PASSWORD.value)
                updateFields(passwordError = PriveRioFieldError.ErrorTooLong)
                false
            }
            !validator.isValidNumber(getNumber()) -> {
                tracker.trackWrongFormat(SimField.NUMBER.value)
                updateFields(numberError = PriveRioFieldError.ErrorTooLong)
                false
            }
            else -> true
        }
    }

    /**
     * Reports Available without any lookup, so availability is not a reason this screen would be
     * blocked.
     */
    override suspend fun fetchAvailability(): Outcome<DomainError, Availability> {
        return Availability.Available.toSuccess()
    }

    /**
     * Reads the saved configuration through the toConnectionState extension on the handle, loads
     * it into the form and records whether it was non-empty. It returns success in every case.
     */
    override suspend fun fetchAvailabilityStatus(): Outcome<DomainError, Unit> {
        val connectionState = savedStateHandle.toConnectionState
        applyConnectionState(connectionState)
        tracker.trackConfigurationPresence(!connectionState.isEmpty)
        return Unit.toSuccess()
    }

    /**
     * Text changes for the five fields go to their update functions, which clear that field's
     * error. A PUK change is ignored because the form has no PUK field.
     */
    override fun handleFeatureAction(action: PriveRioAction) {
        when (action) {
            is PriveRioAction.ApnChanged -> updateApn(action.value)
            is PriveRioAction.NumberChanged -> updateNumber(action.value)
            is PriveRioAction.PasswordChanged -> updatePassword(action.value)
            is PriveRioAction.PinChanged -> updatePin(action.value)
            is PriveRioAction.UsernameChanged -> updateUsername(action.value)
            is PriveRioAction.PukChanged -> noOp()
            PriveRioAction.TeldaLioClicked -> sendEvent(SetPriveRioEvent.OnSimLocked(buildConnectionState()))
            PriveRioAction.BackClicked ->
                if (hasSaveError) {
                    sendEvent(SetPriveRioEvent.OnSetConfigFailure(buildConnectionState()))
                } else {
                    sendEvent(SetPriveRioEvent.NavigateBack)
                }
        }
    }

    // The template's main button sends OnRetryClick, which lands here.
    override fun onRetry() {
        // Tracking runs before validation, so every press is recorded even when the input is
        // rejected and nothing is saved.
        tracker.trackSetMobileData()
        if (validateInputs()) {
            viewModelScope.launch {
                saveConfiguration()
            }
        }
    }

    override suspend fun performSave(): Outcome<DomainError, Unit> {
        // Always succeeds without writing anything, because the real save runs from
        // onRetry.
        return Unit.toSuccess()
    }
}
