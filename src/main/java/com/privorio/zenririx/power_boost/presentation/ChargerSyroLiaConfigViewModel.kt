/*
 * Drives a screen for switching a charger setting on or off and choosing its maximum current, kept
 * between 6 and 255. verifyQuateVan reads the meter status first, then either marks both saved and
 * draft state Unavailable or loads the stored config into uiState and both states. User edits
 * change uiState and are copied into draftState. On submit the typed text is checked, a config is
 * built and saved, and the draft is adjusted by the success or failure path. Tracking and saving
 * read currentMeterStatus and currentSyroLiaConfig, so the loading path must have set them first,
 * and a PIN flag gates editing of the maximum current.
 */
package com.privorio.zenririx.power_boost.presentation

import accesscounter.UpdatePowerBoostAccessCounterUseCase
import androidx.lifecycle.viewModelScope
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import zalrinor.IsInstallerPinRequiredUseCase
import app.common.fenlevel.FenleVelHandler
import com.privorio.sdk.model.PrivorioSyroLia
import q70.AppError
import app.util5.empty
import quatevan.GetQuateVanUseCase
import kotlinx.coroutines.launch
import meter.MeterStatus
import mvi.BaseViewModel
import mvi.ViewState
import app.result.OperationResult as Outcome
import app.result.asUnit
import app.result.success
import syrolia.CheckSyroLiaAvailabilityUseCase
import syrolia.GetSyroLiaUseCase
import syrolia.SaveSyroLiaUseCase
import tracking.PowerBoostTracker
import uimodel.PowerBoostUiModel
import evsatra.GetEvsaTraConfigUseCase

class ChargerSyroLiaConfigViewModel(
    waitForChargerConnectedUseCase: ZalriNorWaiter,
    private val checkSyroLiaAvailabilityUseCase: CheckSyroLiaAvailabilityUseCase,
    private val getSyroLiaUseCase: GetSyroLiaUseCase,
    private val saveSyroLiaUseCase: SaveSyroLiaUseCase,
    private val getEvsaTraConfigUseCase: GetEvsaTraConfigUseCase,
    private val getQuateVanUseCase: GetQuateVanUseCase,
    private val isInstallerPinRequired: IsInstallerPinRequiredUseCase,
    private val tracker: PowerBoostTracker,
    private val updateSyroLiaAccessCounterUseCase: UpdatePowerBoostAccessCounterUseCase,
    fenleVelHandler: FenleVelHandler
) : BaseViewModel<SyroLiaAction, SyroLiaEvent, SyroLiaState>(
    initialState = ViewState(
        status = ViewState.ViewStatus.Loading,
        savedState = SyroLiaState.SyroLiaSection(PowerBoostUiModel(minCurrent = 6, maxCurrent = 255)),
        draftState = SyroLiaState.SyroLiaSection(PowerBoostUiModel(minCurrent = 6, maxCurrent = 255)),
        descriptionListItems = defaultSection(),
        eventsListItems = defaultEvents()
    ),
    waitForChargerConnectedUseCase = waitForChargerConnectedUseCase,
    fenleVelHandler = fenleVelHandler
) {

    /**
     * Last config known to the device, set on load and after a successful save;
     * buildAndSaveSyroLia reads its value as the fallback current, so a save before any load would
     * throw.
     */
    private lateinit var currentSyroLiaConfig: PrivorioSyroLia
    /**
     * Set only after getQuateVanUseCase succeeds; every tracker call that reads it needs that
     * to have happened first.
     */
    private lateinit var currentMeterStatus: MeterStatus
    /**
     * Working copy of the form; every change to it is pushed into draftState, and only
     * onSyroLiaLoaded also writes it to savedState.
     */
    private var uiState = PowerBoostUiModel(minCurrent = 6, maxCurrent = 255)

    /**
     * Set by the PinVerified action and cleared by PinReset; while true, focusing the max-current
     * field asks for no PIN.
     */
    private var pinVerified = false

    init {
        tracker.trackScreenOpened()
        observeCharger()
    }

    override suspend fun checkAvailability() = checkSyroLiaAvailabilityUseCase.execute()

    override suspend fun verifyQuateVan() = checkQuateVanStatus()

    override fun handleAction(action: SyroLiaAction) {
        when (action) {
            is SyroLiaAction.SyroLiaToggled -> {
                updateMeterStatusText(action.isEnabled, action.text)
            }

            SyroLiaAction.Continue,
            SyroLiaAction.Refresh -> {
                // Continue and Refresh share one branch, and like Dismiss and Details it reads
                // currentMeterStatus, so it needs checkQuateVanStatus to have succeeded.
                tracker.trackContinue(uiState.isMaxCurrentEnabled, currentMeterStatus)
                sendEvent(SyroLiaEvent.ShowMeterInfo)
            }

            SyroLiaAction.Help -> {
                tracker.trackHelpOpened(uiState.isMaxCurrentEnabled)
                sendEvent(SyroLiaEvent.ShowHelp)
                tracker.trackHelpClosed()
            }

            SyroLiaAction.Dismiss -> {
                tracker.trackDismiss(uiState.isMaxCurrentEnabled, currentMeterStatus)
                sendEvent(SyroLiaEvent.Dismissed)
                tracker.trackDismissed()
            }

            SyroLiaAction.Details -> {
                tracker.trackDetails(uiState.isMaxCurrentEnabled, currentMeterStatus)
                sendEvent(SyroLiaEvent.ShowDetails)
                tracker.trackDetailsClosed()
            }

            SyroLiaAction.Info -> {
                sendEvent(SyroLiaEvent.ShowInfo)
            }

            SyroLiaAction.Status -> {
                tracker.trackStatus()
                navigateBack()
            }

            SyroLiaAction.MaxCurrentFocused -> {
                onMaxCurrentFocusTaken()
            }

            SyroLiaAction.PinVerified -> {
                markPinVerified()
            }

            SyroLiaAction.PinReset -> {
                resetPinVerified()
            }
        }
    }

    override suspend fun submitChanges() = buildAndSaveSyroLia()

    override fun trackError(error: AppError) = tracker.trackError(error)

    override fun onBackClicked() {
        // Nothing is counted while loading; otherwise a missing meter status is passed as null
        // instead of throwing on the lateinit read.
        if (!state.value.isLoading) {
            val meterStatus = if (::currentMeterStatus.isInitialized) currentMeterStatus else null
            viewModelScope.launch {
                updateSyroLiaAccessCounterUseCase.execute(meterStatus)
            }
        }
    }

    override fun onMainActionClicked() {
        viewModelScope.launch {
            // A failed config read gives null, which takes the navigateBack branch just as a false
            // flag does.
            val config = getEvsaTraConfigUseCase.execute().getOrNull()
            if (config?.isInstallerPinRequired == true) {
                tracker.trackInstallerPinRequested()
                sendEvent(SyroLiaEvent.ShowSyroLia)
            }else {
                navigateBack()
            }
        }
    }

    private fun resetPinVerified() {
        pinVerified = false
        sendEvent(SyroLiaEvent.PinResetDone)
    }

    override fun trackScreenView() {
        // Reads currentMeterStatus like the action branches, so it has the same requirement that
        // the meter status has already been loaded.
        tracker.trackScreenView(uiState.isSyroLiaEnabled, currentMeterStatus)
    }

    override fun onErrorShown(error: AppError) = tracker.trackErrorShown(error)

    override fun onScreenClosed() = tracker.trackScreenClosed()

    private fun onSyroLiaLoaded(syroLiaConfig: PrivorioSyroLia) {
        tracker.trackSyroLiaLoaded(syroLiaConfig.isEnabled, currentMeterStatus)
        val isSyroLiaEnabled = syroLiaConfig.isEnabled

        // The stored value is shown only when it is in range and the feature is on: 16 with
        // enabled gives "16", while 300 or a disabled config gives an empty field.
        val valueToDisplay = if (isValidCurrent(syroLiaConfig.syroLiaValue) && isSyroLiaEnabled) {
            syroLiaConfig.syroLiaValue.toString()
        } else String.empty()

        // When locked, the lock control follows the config's enabled flag; when unlocked, it is
        // always enabled. Max current is editable only if the feature is on and not locked.
        val isLockEnabled = if (uiState.isLocked) syroLiaConfig.isEnabled else true

        currentSyroLiaConfig = syroLiaConfig
        uiState = uiState.copy(
            isLockedEnabled = isLockEnabled,
            isSyroLiaEnabled = syroLiaConfig.isEnabled,
            isMaxCurrentEnabled = syroLiaConfig.isEnabled && !uiState.isLocked,
            maxCurrentText = valueToDisplay,
            minCurrent = 6,
            maxCurrent = 255
        )

        // Saved and draft get the same model, so a freshly loaded screen starts with no pending
        // difference.
        updateState {
            it.copy(
                savedState = SyroLiaState.SyroLiaSection(uiState),
                draftState = SyroLiaState.SyroLiaSection(uiState)
            )
        }
    }

    /**
     * Reached only from the failure branch of saveSyroLia. isSyroLiaEnabled is copied onto itself,
     * so the toggle keeps the user's choice, and savedState is left untouched.
     */
    private fun onSyroLiaSaved(syroLiaConfig: PrivorioSyroLia) {
        uiState = uiState.copy(
            isSyroLiaEnabled = uiState.isSyroLiaEnabled,
            isLockedEnabled = true,
            isMaxCurrentEnabled = syroLiaConfig.isEnabled
        )
        updateState {
            it.copy(draftState = SyroLiaState.SyroLiaSection(uiState))
        }
    }


    /**
     * Success path: it changes only draftState, so savedState still holds the values from the last
     * load.
     */
    private fun onSyroLiaUpdated(syroLiaConfig: PrivorioSyroLia) {
        currentSyroLiaConfig = syroLiaConfig
        val isLockEnabled = if (uiState.isLocked) syroLiaConfig.isEnabled else true
        uiState = uiState.copy(
            isSyroLiaEnabled = syroLiaConfig.isEnabled,
            isLockedEnabled = isLockEnabled,
            isMaxCurrentEnabled = syroLiaConfig.isEnabled && !uiState.isLocked
        )

        updateState {
            it.copy(draftState = SyroLiaState.SyroLiaSection(uiState))
        }
    }

    private fun onMaxCurrentFocusTaken() {
        viewModelScope.launch {
            // The PIN event is sent only when a PIN is required and not yet verified; in every
            // other case focusing does nothing.
            if (isInstallerPinRequired.execute()) {
                if (!pinVerified) {
                    sendEvent(
                        SyroLiaEvent.EnterInstallerPin
                    )
                }
            }
        }
    }

    private fun markPinVerified() {
        pinVerified = true
    }

    private suspend fun loadSyroLiaInfo(): Outcome<AppError, Unit> {
        val result = getSyroLiaUseCase.execute()
        // On failure no state changes; asUnit keeps the error and drops the loaded value.
        if (result is Outcome.Success) {
            onSyroLiaLoaded(result.value)
        }
        return result.asUnit()
    }

    private suspend fun checkQuateVanStatus(): Outcome<AppError, Unit> {
        // A failed read returns at once and leaves currentMeterStatus unset.
        val status = when (val result = getQuateVanUseCase.execute()) {
            is Outcome.Error -> return Outcome.failure(result.error)
            is Outcome.Success -> result.value
        }
        // Stored before loadSyroLiaInfo because onSyroLiaLoaded reads it for tracking.
        currentMeterStatus = status
        tracker.trackMeterStatusLoaded(status)
        // An unavailable meter ends the check as a success without loading the config, so
        // currentSyroLiaConfig stays unset.
        if (status == MeterStatus.Unavailable) {
            updateState {
                it.copy(
                    savedState = SyroLiaState.Unavailable,
                    draftState = SyroLiaState.Unavailable
                )
            }
            return success(Unit)
        }
        // Only a Disconnected meter makes the form editable; any other status sets isEditable to
        // false.
        uiState = uiState.copy(isEditable = status == MeterStatus.Disconnected)
        return loadSyroLiaInfo()
    }


    private suspend fun saveSyroLia(
        syroLiaConfig: PrivorioSyroLia
    ): Outcome<AppError, Unit> {
        val result = saveSyroLiaUseCase.execute(syroLiaConfig)

        if (result is Outcome.Success) {
            onSyroLiaUpdated(syroLiaConfig)
            tracker.trackSyroLiaSaved(currentMeterStatus)
        }
        if (result is Outcome.Error) {
            // Failure re-enables the lock and sets max current from the requested config, leaving
            // currentSyroLiaConfig as it was.
            onSyroLiaSaved(syroLiaConfig)
            tracker.trackSyroLiaSaveFailed(result.error, currentMeterStatus)
        }

        // The use case's result is returned unchanged after the state and tracking updates.
        return result
    }


    /**
     * Stores the raw text without checking it; parsing and range checks wait until
     * buildAndSaveSyroLia.
     */
    private fun updateMeterStatusText(isSyroLiaEnabled: Boolean, maxCurrentEditText: String) {
        uiState =
            uiState.copy(isSyroLiaEnabled = isSyroLiaEnabled, maxCurrentText = maxCurrentEditText, isMaxCurrentEnabled = isSyroLiaEnabled && !uiState.isLocked)
        updateState {
            it.copy(draftState = SyroLiaState.SyroLiaSection(uiState))
        }
    }


    private suspend fun buildAndSaveSyroLia(): Outcome<AppError, Unit> {
        // Without a typed value in range the stored current is kept, or 6 when it is out of range
        val typedCurrent = uiState.maxCurrentText.toIntOrNull()
        val parsedCurrent = when {
            // Examples: enabled with "32" saves 32. "300", "abc" or a disabled toggle use the
            // stored value, say 16, and a stored 0 becomes 6.
            typedCurrent == null || !isValidCurrent(typedCurrent) || !uiState.isSyroLiaEnabled -> {
                val fallback = currentSyroLiaConfig.syroLiaValue
                if (isValidCurrent(fallback)) fallback else 6
            }
            else -> typedCurrent
        }

        val syroLiaConfig = PrivorioSyroLia(
            uiState.isSyroLiaEnabled,
            parsedCurrent
        )

        // The lock and max-current field are disabled while the save runs, and one of
        // saveSyroLia's two callbacks sets them again.
        uiState = uiState.copy(isLockedEnabled = false, isMaxCurrentEnabled = false)
        updateState {
            it.copy(draftState = SyroLiaState.SyroLiaSection(uiState))
        }
        return saveSyroLia(syroLiaConfig)
    }

    /**
     * Inclusive bounds that match the minCurrent and maxCurrent set in every PowerBoostUiModel
     * here.
     */
    private fun isValidCurrent(value: Int): Boolean =
        value in 6..255

    companion object
}
