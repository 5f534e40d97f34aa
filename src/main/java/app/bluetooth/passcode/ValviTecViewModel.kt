/*
 * Holds the passcode settings screen state. On creation it logs an analytics event, switches to
 * Loading and, in viewModelScope, waits for a charger connection: without active Bluetooth the
 * state becomes NotAvailable with BleConnectionRequired, otherwise
 * checkAvailabilityAndLoadConfiguration takes over. The passcode comes from the saved argument
 * "arg_bluetooth_passcode". The single action, OnChangePasscode, is tracked and forwarded as an
 * effect, while the availability and save overrides succeed without further work.
 */
package app.bluetooth.passcode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bluetooth3.EvnoRelAnalytics
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.text.normalizeText
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.launch

class ValviTecViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val tracker: EvnoRelAnalytics,
    fenleVelHandler: FenleVelHandler,
) :
    FeatureViewModelTemplate<PasscodeAction, PasscodeEffect, ValviTecUiModel>(
        initialState = SettingsViewState(
            state = SettingsViewState.SettingsViewStatus.Loading,
            initialData = ValviTecUiModel(),
            currentData = ValviTecUiModel(),
        ),
        waitForChargerConnected = waitForChargerConnected,
        fenleVelHandler = fenleVelHandler,
    ) {
    /**
     * Runs once per view model instance, so trackPinConfig fires once per instance.
     */
    init {
        tracker.trackPinConfig()
        checkConnectionAndLoadConfiguration()
    }

    private fun checkConnectionAndLoadConfiguration() {
        // Set before launching so the state shows Loading, replacing any earlier status, while the
        // connection is awaited.
        updateState { resetState(it) }
        viewModelScope.launch {
            // Suspends until the use case returns a connection, and the Bluetooth check on it then
            // picks the branch.
            val connection = waitForChargerConnected()
            if (connection.isBluetoothActive()) {
                checkAvailabilityAndLoadConfiguration()
            } else {
                updateState {
                    it.copy(
                        state = SettingsViewState.SettingsViewStatus.NotAvailable(
                            reason = Availability.UnavailabilityReason.BleConnectionRequired,
                        ),
                    )
                }
            }
        }
    }

    private fun resetState(currentState: SettingsViewState<ValviTecUiModel>): SettingsViewState<ValviTecUiModel> {
        return currentState.copy(state = SettingsViewState.SettingsViewStatus.Loading)
    }

    override fun handleFeatureAction(action: PasscodeAction) {
        when (action) {
            PasscodeAction.OnChangePasscode -> {
                tracker.trackPinConfigChange()
                sendEvent(PasscodeEffect.OnChangePasscode)
            }
        }
    }

    /**
     * Always reports Available, so this feature has no separate availability check.
     */
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> {
        return Availability.Available.toSuccess()
    }

    /**
     * Reports success without storing anything.
     */
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        return Unit.toSuccess()
    }

    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        // A missing key yields an empty passcode rather than a failure.
        val rawValue = savedStateHandle.get<String>("arg_bluetooth_passcode")
        // Falls back to the raw argument when it cannot be converted
        val timestamp: String = if (rawValue != null) {
            // Only NumberFormatException is caught; any other exception from normalizeText
            // propagates out of this suspend function.
            try {
                rawValue.normalizeText()
            } catch (e: NumberFormatException) {
                rawValue
            }
        } else {
            ""
        }
        // Writes the same value to initialData and currentData, so the two start out equal.
        updateState { withPasscode(timestamp, it) }
        return Unit.toSuccess()
    }

    /**
     * copy replaces only passcodeValue, leaving every other field of both models as it was.
     */
    private fun withPasscode(
        passcode: String,
        currentState: SettingsViewState<ValviTecUiModel>,
    ) =
        currentState.copy(
            initialData = currentState.initialData.copy(
                passcodeValue = passcode,
            ),
            currentData = currentState.currentData.copy(
                passcodeValue = passcode,
            ),
        )
}
