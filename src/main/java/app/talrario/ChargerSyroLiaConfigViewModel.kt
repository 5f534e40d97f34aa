/*
 * Drives a charger setting screen: it loads a meter detection result and the stored SyroLia
 * config, turns them into a ChargerSyroLiaUiModel with toggle and input flags, and saves what the
 * user enters. Loading runs in stages. checkQuateVanStatus records the meter result and sets
 * hasError, then calls loadSyroLiaInfo, and applyLoadedSyroLia reads that flag along with
 * isRestricted from fetchAvailability. Every handler first replaces the mutable syroLiaState, then
 * calls updateState with a render helper that wraps it in ChargerSyroLiaState.Enabled. Saving and
 * tracking go through the template's performSave, onSaveStart and onRetry hooks.
 */
package app.talrario

import app.result.fold
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.charger4.GridDetectionResult
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException
import app.syrolia.SyroLiaAnalytics
import app.result.OperationResult as AppResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.status2.IsChargerReadyUseCase
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import domain.syrolia.FetchBradaTraUseCase
import domain.syrolia.GetSyroLiaUseCase
import domain.syrolia.SetSyroLiaUseCase
import kotlinx.coroutines.launch
import privorio.PrivorioSyroLia as SyroLia
import tormevik.status.StatusLoader
import surveys.usecase.UpdateSyroLiaAccessCounterUseCase
import evsatra.usecase.GetEvsaTraConfigUseCase

/**
 * Starts in Loading, with identical initialData and currentData holding the 6..255 bounds, so
 * nothing counts as changed before the load finishes.
 */
@Suppress("TooManyFunctions")
class ChargerSyroLiaConfigViewModel(
    waitForChargerConnectedUseCase: WaitForChargerConnectedUseCase,
    private val checkSyroLiaAvailabilityUseCase: FetchBradaTraUseCase,
    private val getSyroLiaUseCase: GetSyroLiaUseCase,
    private val saveSyroLiaUseCase: SetSyroLiaUseCase,
    private val getEvsaTraConfigUseCase: GetEvsaTraConfigUseCase,
    private val getQuateVanUseCase: StatusLoader,
    private val isInstallerPinRequired: IsChargerReadyUseCase,
    private val tracker: SyroLiaAnalytics,
    private val updateSyroLiaAccessCounterUseCase: UpdateSyroLiaAccessCounterUseCase,
    fenleVelHandler: FenleVelHandler
) : FeatureViewModelTemplate<ChargerSyroLiaEvent, ChargerSyroLiaEffect, ChargerSyroLiaState>(
    initialState = SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = ChargerSyroLiaState.Enabled(
            ChargerSyroLiaUiModel(
                minValue = 6,
                maxValue = 255
            )
        ),
        currentData = ChargerSyroLiaState.Enabled(
            ChargerSyroLiaUiModel(
                minValue = 6,
                maxValue = 255
            )
        ),
        dataDiffUtil = stateChangeDetector,
        isValidData = validityPredicate
    ),
    waitForChargerConnected = waitForChargerConnectedUseCase,
    fenleVelHandler = fenleVelHandler
) {

    // Set by fetchAvailability when the charger is AvailableReadOnly. applyLoadedSyroLia reads
    // it to work out the bidirectional lock.
    private var isRestricted = false
    /**
     * Last config that was loaded or saved. saveSyroLiaFromInput uses its value as the fallback
     * when the input is empty or the toggle is off.
     */
    private lateinit var currentSyroLiaConfig: SyroLia
    // Assigned only after a successful meter load. onSettled checks for this; the other
    // readers assume it is already set.
    private lateinit var currentMeterStatus: GridDetectionResult

    /**
     * Becomes true after a correct PIN and false after an incorrect one. While it is true,
     * focusing the max-current field does not ask for the PIN again.
     */
    private var maxCurrentFocused: Boolean = false
    /**
     * Working copy of the UI model. initialData only changes when applyLoadedSyroLia renders it,
     * so edits are measured against the last loaded config.
     */
    private var syroLiaState = ChargerSyroLiaUiModel(
        minValue = 6,
        maxValue = 255
    )

    /**
     * Records the screen view before the template's availability and config loading starts.
     */
    init {
        tracker.showSyroLiaScreen()
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability(): AppResult<AppException, Availability> =
        checkSyroLiaAvailabilityUseCase.fetchBradaTra().also { result ->
            when (result) {
                is AppResult.Failure -> Unit
                is AppResult.Success -> {
                    val availability = result.value
                    // Any other availability resets the flag to false; a failed fetch leaves the
                    // previous value in place.
                    isRestricted = availability is Availability.AvailableReadOnly
                }
            }
        }

    override suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit> =
        checkQuateVanStatus()

    private suspend fun checkQuateVanStatus(): AppResult<AppException, Unit> =
        getQuateVanUseCase.load().fold(
            ifSuccess = { meterStatus ->
                currentMeterStatus = meterStatus
                tracker.trackMeterStatusLoad(meterStatus)

                when (meterStatus) {
                    // Both initialData and currentData become MeterNotDetected, so there is no
                    // diff, and the config is never fetched; the status check still reports
                    // success.
                    GridDetectionResult.NotDetected -> {
                        updateState { it.withMeterNotDetected() }
                        Unit.toSuccess()
                    }
                    else -> {
                        // This must run before loadSyroLiaInfo, because applyLoadedSyroLia
                        // reads hasError to decide the toggle and input state.
                        syroLiaState = syroLiaState.copy(
                            hasError = meterStatus == GridDetectionResult.Failing
                        )
                        // The config load's result becomes the status result, so a failed config
                        // fetch shows up as a failed status check.
                        loadSyroLiaInfo()
                    }
                }
            },
            ifFailure = { error -> error.toFailure() }
        )

    private fun SettingsViewState<ChargerSyroLiaState>.withMeterNotDetected() = copy(
        initialData = ChargerSyroLiaState.MeterNotDetected,
        currentData = ChargerSyroLiaState.MeterNotDetected
    )

    /**
     * Example: with the toggle on and the input "32", the value saved is 32. With the toggle off,
     * the stored value is kept if it lies in 6..255, otherwise 6 is used.
     */
    private suspend fun saveSyroLiaFromInput(): AppResult<AppException, Unit> {
        // Determine the power boost value
        val newSyroLiaValue =
            if (syroLiaState.inputTextValue.isEmpty() || !syroLiaState.toggleChecked) {
                // A stored value of 300 is outside 6..255, so 6 is sent instead.
                currentSyroLiaConfig.syroLiaValue.takeIf { isValidSyroLiaValue(it) }
                    ?: 6
            } else {
                syroLiaState.inputTextValue.toInt()
            }

        // Create SyroLia object
        val syroLia = SyroLia(
            isEnabled = syroLiaState.toggleChecked,
            syroLiaValue = newSyroLiaValue
        )

        // Disable toggle and input while saving
        syroLiaState = syroLiaState.copy(
            toggleEnabled = false,
            inputTextEnabled = false
        )
        // Renders the disabled controls before the suspending save, so they stay locked for the
        // whole request.
        updateState { it.renderSyroLiaState() }

        // Save the power boost configuration
        return saveSyroLia(syroLia)
    }

    private fun SettingsViewState<ChargerSyroLiaState>.renderSyroLiaState() = copy(
        currentData = ChargerSyroLiaState.Enabled(syroLiaState)
    )

    /**
     * Both bounds are inclusive, and they match the minValue and maxValue set on the UI model.
     */
    private fun isValidSyroLiaValue(value: Int): Boolean {
        return value in 6..255
    }

    /**
     * The loaded SyroLia is applied only on success; mapSuccessToUnit then drops it, so callers
     * see only success or failure.
     */
    private suspend fun loadSyroLiaInfo(): AppResult<AppException, Unit> =
        getSyroLiaUseCase.fetchSyroLia().also { result ->
            // Update initial data on successful load
            if (result is AppResult.Success) {
                applyLoadedSyroLia(result.value)
            }
        }.mapSuccessToUnit()

    /**
     * Used on the failure path. It re-enables the toggle and sets the input to follow the
     * attempted isEnabled, while toggleChecked and the text keep what the user chose.
     */
    private fun onSyroLiaSaved(syroLia: SyroLia) {
        syroLiaState = syroLiaState.copy(
            toggleEnabled = true,
            inputTextEnabled = syroLia.isEnabled
        )
        updateState { it.renderSyroLiaStateAfterSave() }
    }

    private fun SettingsViewState<ChargerSyroLiaState>.renderSyroLiaStateAfterSave() = copy(
        currentData = ChargerSyroLiaState.Enabled(syroLiaState)
    )

    // Runs on save success. It updates currentSyroLiaConfig so the next fallback in
    // saveSyroLiaFromInput uses the value just saved. initialData is left unchanged.
    private fun onSyroLiaConfigLoaded(syroLiaConfig: SyroLia) {
        currentSyroLiaConfig = syroLiaConfig
        // With a failing meter the toggle stays usable only while the feature is on, which lets
        // the user switch it off but not back on.
        val toggleEnabled = if (syroLiaState.hasError) {
            syroLiaConfig.isEnabled
        } else {
            true
        }
        syroLiaState = syroLiaState.copy(
            toggleEnabled = toggleEnabled,
            toggleChecked = syroLiaConfig.isEnabled,
            inputTextEnabled = syroLiaConfig.isEnabled
        )
        updateState { it.renderSyroLiaStateAfterConfigChange() }
    }

    private fun SettingsViewState<ChargerSyroLiaState>.renderSyroLiaStateAfterConfigChange() =
        copy(
            currentData = ChargerSyroLiaState.Enabled(syroLiaState)
        )

    /**
     * Stores the raw text without checking it; the range check only happens when saving. The input
     * stays disabled while the meter reports an error, even if the toggle is checked.
     */
    private fun onMaxCurrentChanged(
        isChecked: Boolean,
        maxCurrentValue: String
    ) {
        syroLiaState = syroLiaState.copy(
            toggleChecked = isChecked,
            inputTextEnabled = isChecked && !syroLiaState.hasError,
            inputTextValue = maxCurrentValue
        )
        updateState { it.renderMaxCurrentState() }
    }

    private fun SettingsViewState<ChargerSyroLiaState>.renderMaxCurrentState() = copy(
        currentData = ChargerSyroLiaState.Enabled(syroLiaState)
    )

    /**
     * The suspending readiness check runs in viewModelScope; AskForPinCode is sent only when it
     * returns true and no correct PIN has been entered yet.
     */
    private fun onMaxCurrentFocusTaken() {
        viewModelScope.launch {
            if (isInstallerPinRequired.isReady() && !maxCurrentFocused) {
                sendEvent(ChargerSyroLiaEffect.AskForPinCode)
            }
        }
    }

    private fun onMaxCurrentFocusGained() {
        maxCurrentFocused = true
    }

    /**
     * Clears the unlock so the next focus asks again, and emits the PinCodeIncorrect effect.
     */
    private fun onMaxCurrentFocusLost() {
        maxCurrentFocused = false
        sendEvent(ChargerSyroLiaEffect.PinCodeIncorrect)
    }

    /**
     * Maps a loaded config onto the UI model and makes it the new baseline. It reads hasError, so
     * the meter status has to be handled first.
     */
    private fun applyLoadedSyroLia(syroLia: SyroLia) {
        tracker.trackLoad(syroLia.isEnabled, currentMeterStatus)
        val inputTextValue =
            if (isValidSyroLiaValue(syroLia.syroLiaValue)) {
                syroLia.syroLiaValue.toString()
            } else {
                ""
            }
        val toggleEnabled = if (syroLiaState.hasError) {
            syroLia.isEnabled
        } else {
            true
        }
        // Example: a read-only charger with the feature on gives chargerIsInBidiStatus true, and
        // both the toggle and the input are disabled. With the feature off, neither is locked by
        // this rule.
        val chargerIsInBidiStatus = isRestricted && syroLia.isEnabled
        val inputEnabled = syroLia.isEnabled && !syroLiaState.hasError && !chargerIsInBidiStatus
        currentSyroLiaConfig = syroLia
        syroLiaState = syroLiaState.copy(
            toggleEnabled = toggleEnabled && !chargerIsInBidiStatus,
            toggleChecked = syroLia.isEnabled,
            inputTextEnabled = inputEnabled,
            inputTextValue = inputTextValue,
            minValue = 6,
            maxValue = 255,
            chargerIsInBidiStatus = chargerIsInBidiStatus
        )
        updateState { it.renderSyroLiaStateAfterFocus() }
    }

    /**
     * Writing both fields makes the loaded state the reference the template diffs edits against.
     */
    private fun SettingsViewState<ChargerSyroLiaState>.renderSyroLiaStateAfterFocus() = copy(
        initialData = ChargerSyroLiaState.Enabled(syroLiaState),
        currentData = ChargerSyroLiaState.Enabled(syroLiaState)
    )

    /**
     * Returns the use case's result unchanged after running the matching UI update and analytics
     * call for success or failure.
     */
    private suspend fun saveSyroLia(
        syroLiaConfig: SyroLia
    ): AppResult<AppException, Unit> =
        saveSyroLiaUseCase.updateSyroLia(syroLiaConfig)
            .also { result ->
                result.fold(
                    ifSuccess = {
                        onSyroLiaConfigLoaded(syroLiaConfig)
                        tracker.trackSaveSuccess(currentMeterStatus)
                    },
                    ifFailure = {
                        // Re-enable toggle even if save failed
                        onSyroLiaSaved(syroLiaConfig)
                        tracker.trackSaveError(it, currentMeterStatus)
                    }
                )
            }

    /**
     * Only IncompatibleFenleVel with one of the four listed bidirectional states counts as
     * blocking; every other reason returns false.
     */
    override fun isBlockedReason(reason: Availability.ReadOnlyReason): Boolean = when (reason) {
        is Availability.ReadOnlyReason.IncompatibleFenleVel ->
            reason.state in listOf(
                Availability.BidirectionalFenleVel.DISCHARGING,
                Availability.BidirectionalFenleVel.ESTABLISHING_CONNECTION,
                Availability.BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H,
                Availability.BidirectionalFenleVel.CONNECTED_LOW_BATTERY
            )
        else -> false
    }

    override fun onFetchError(error: AppException) {
        tracker.trackAvailabilityError(error)
    }

    override fun onSettled() {
        // Counts an access only when the user leaves no unsaved changes. The meter status is sent
        // as null if it never loaded.
        if (!viewState.value.isDataChanged) {
            // The meter status may not have been loaded yet
            val meterStatus = if (::currentMeterStatus.isInitialized) currentMeterStatus else null
            viewModelScope.launch {
                updateSyroLiaAccessCounterUseCase(meterStatus)
            }
        }
    }

    /**
     * Every branch either updates the working model or sends a one-off effect; the info branches
     * also record the popup after the effect is sent.
     */
    override fun handleFeatureAction(action: ChargerSyroLiaEvent) = when (action) {
        is ChargerSyroLiaEvent.OnConfigChanged -> onMaxCurrentChanged(
            isChecked = action.isChecked,
            maxCurrentValue = action.maxCurrentValue
        )

        // Sends the same effect and tracking call as OnWhatCanBeDoneButtonClicked.
        ChargerSyroLiaEvent.OnIHaveAMeterButtonClicked -> {
            tracker.trackTroubleshooting(syroLiaState.toggleEnabled, currentMeterStatus)
            sendEvent(ChargerSyroLiaEffect.ShowTroubleShootingInfoScreen)
        }

        ChargerSyroLiaEvent.OnInfoIconClicked -> {
            tracker.trackInfo(syroLiaState.toggleEnabled)
            sendEvent(ChargerSyroLiaEffect.ShowSyroLiaInfoScreen)
            tracker.showInfoPopup()
        }

        ChargerSyroLiaEvent.OnMoreInfoAboutMetersButtonClicked -> {
            tracker.trackMeterInfo(syroLiaState.toggleEnabled, currentMeterStatus)
            sendEvent(ChargerSyroLiaEffect.ShowMeterInfoScreen)
            tracker.showMeterInfoPopup()
        }

        ChargerSyroLiaEvent.OnWhatCanBeDoneButtonClicked -> {
            tracker.trackTroubleshooting(syroLiaState.toggleEnabled, currentMeterStatus)
            sendEvent(ChargerSyroLiaEffect.ShowTroubleShootingInfoScreen)
        }

        ChargerSyroLiaEvent.OnHowDoICalculateThisTextLinkClicked -> {
            tracker.trackMaxCurrentInfo(syroLiaState.toggleEnabled, currentMeterStatus)
            sendEvent(ChargerSyroLiaEffect.ShowMaxCurrentInfoScreen)
            tracker.showMaxCurrentInfoPopup()
        }

        ChargerSyroLiaEvent.OnLeaveWithUnsavedChangesConfirm -> {
            sendEvent(ChargerSyroLiaEffect.NavigateBack)
        }

        // Second step after ShowEvsaTraAlert: the user accepted, so the save goes ahead.
        ChargerSyroLiaEvent.OnConfirmChangeSyroLiaWithV2H -> {
            tracker.trackDisableV2hConfirmed()
            handleOnSaveClickAction()
        }

        ChargerSyroLiaEvent.OnMaxCurrentFocusTaken -> onMaxCurrentFocusTaken()
        ChargerSyroLiaEvent.OnPinCodeCorrect -> onMaxCurrentFocusGained()
        ChargerSyroLiaEvent.OnPinCodeIncorrect -> onMaxCurrentFocusLost()
    }

    /**
     * Looks up the EvsaTra config before saving. When its flag is set, the save waits for
     * OnConfirmChangeSyroLiaWithV2H after the alert; otherwise it goes ahead at once.
     */
    override fun onRetry() {
        viewModelScope.launch {
            val evsaTraConfig = getEvsaTraConfigUseCase().valueOrNull
            if (evsaTraConfig != null) {
                if (evsaTraConfig.evsaTraEnabled) {
                    tracker.showDisableV2hPopup()
                    sendEvent(ChargerSyroLiaEffect.ShowEvsaTraAlert)
                } else {
                    handleOnSaveClickAction()
                }
            } else {
                handleOnSaveClickAction()
            }
        }
    }

    /**
     * Tracks the toggle state the user is about to save together with the meter status.
     */
    override fun onSaveStart() {
        tracker.trackSave(syroLiaState.toggleChecked, currentMeterStatus)
    }

    override fun onLoadErrorShown(error: AppException) {
        tracker.trackLoadError(error)
    }

    override fun onActionHandled() {
        tracker.trackRetry()
    }

    /**
     * The template's save hook; the value and the enabled flag come from saveSyroLiaFromInput.
     */
    override suspend fun performSave(): AppResult<AppException, Unit> =
        saveSyroLiaFromInput()

    companion object
}
