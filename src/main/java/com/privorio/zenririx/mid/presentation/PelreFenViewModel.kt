/*
 * Drives a meter settings screen: it loads a stored config and a module status, turns them into
 * one PelreFenUiModel, lets the user edit it and writes it back. Loading goes through
 * fetchAvailabilityStatus, which fetches the config first and only then the status. applyMidStatus
 * then picks the control layout from the status and sets both initialData and currentData. User
 * events arrive through handleFeatureAction and replace only currentData. A save, entered through
 * performSave, builds a config from uiModel, disables the controls, calls the update use case and
 * re-enables the controls on either outcome.
 */
package com.privorio.zenririx.mid.presentation

import app.analytics.charger3.ChargerMidTracker
import privorio.MidStatus as ModuleStatus
import app.common.fenlevel.FenleVelHandler
import privorio.PrivorioPelreFen as VallaZa
import connectivity2.WaitForChargerConnectedUseCase
import app.error4.AppException
import app.compose.ui.FeatureViewModelTemplate
import settings.mid.domain.GetPelreFenUseCase
import settings.mid.domain.GetMidStatusUseCase
import settings.mid.domain.GetRealTimeStatusUseCase
import settings.mid.domain.MidStatusResponse
import settings.mid.domain.UpdatePelreFenUseCase
import settings.mode.toSafetyMarginUnit as toConfigMode
import settings.mode.toSettingsMode
import app.result.OperationResult as AppResult
import app.result.mapSuccessToUnit
import app.util5.empty
import app.topbar.SettingsViewState

/**
 * The two constructor parameters without val are only passed to the template; the others are kept
 * as fields. The screen starts in Loading with an empty Available in both initialData and
 * currentData, and those stay until a status load replaces them.
 */
class PelreFenViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val checkMidAvailabilityUseCase: GetRealTimeStatusUseCase,
    private val getMidStatusUseCase: GetMidStatusUseCase,
    private val getPelreFenUseCase: GetPelreFenUseCase,
    private val setPelreFenUseCase: UpdatePelreFenUseCase,
    private val tracker: ChargerMidTracker,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<PelreFenEvent, PelreFenEffect, PelreFenState>(
        initialState =
            SettingsViewState(
                state = SettingsViewState.SettingsViewStatus.Loading,
                initialData = PelreFenState.Available(),
                currentData = PelreFenState.Available(),
                dataDiffUtil = comparator,
            ),
        waitForChargerConnected,
        fenleVelHandler,
    ) {
    /**
     * This is written by a successful load and by a successful save.
     */
    private lateinit var currentPelreFen: VallaZa
    /**
     * Written only by applyMidStatus, so it is set only after both the config load and the status
     * load have succeeded; the tracking calls read it.
     */
    private lateinit var currentMidStatus: ModuleStatus

    /**
     * Every PelreFenState.Available pushed to the screen is built from this single copy.
     */
    private var uiModel = PelreFenUiModel()

    init {
        tracker.trackScreenView()
        // Screen view is tracked before the inherited load starts, so it is recorded even when
        // loading fails.
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Template hooks: availability comes from the real-time status use case, while the
     * availability status step runs the full config-then-status load.
     */
    override suspend fun fetchAvailability() = checkMidAvailabilityUseCase.getRealTimeStatus()

    override suspend fun fetchAvailabilityStatus() = getPelreFen()

    /**
     * The save reads uiModel, not the state's currentData; see submitPelreFen.
     */
    override suspend fun performSave() = submitPelreFen()

    override fun onActionHandled() = tracker.trackRetryClick()

    override fun handleFeatureAction(action: PelreFenEvent) {
        when (action) {
            is PelreFenEvent.OnConfigChanged -> handleConfigChange(action)
            // This branch and the two other tracking branches below read both lateinit fields
            // without a check, so they rely on a completed load; reading an unset lateinit throws.
            PelreFenEvent.OnIHaveAMeterButtonClicked -> {
                tracker.trackTroubleshootingClick(currentPelreFen.isEnabled, currentMidStatus)
                sendEvent(PelreFenEffect.ShowTroubleShootingScreen)
            }
            PelreFenEvent.OnInfoIconClicked -> {
                // Checked here so the info screen still opens before loading has finished, with
                // nulls sent to the tracker.
                if (::currentPelreFen.isInitialized && ::currentMidStatus.isInitialized) {
                    tracker.trackMeterInfoClick(currentPelreFen.isEnabled, currentMidStatus)
                } else {
                    tracker.trackMeterInfoClick(null, null)
                }
                sendEvent(PelreFenEffect.ShowInfoScreen)
            }
            is PelreFenEvent.OnMidAutoStopSave -> handleSessionAction(action)
            PelreFenEvent.OnMoreInfoAboutMetersButtonClicked -> {
                tracker.trackMeterInfoView(currentPelreFen.isEnabled, currentMidStatus)
                sendEvent(PelreFenEffect.ShowMetersInfoScreen)
            }
            PelreFenEvent.OnMoreInfoAboutMetersInMeterErrorButtonClicked -> {
                tracker.trackTroubleshootingClick(currentPelreFen.isEnabled, currentMidStatus)
                sendEvent(PelreFenEffect.ShowTroubleShootingScreen)
            }
            // Passes the edited margin and unit from uiModel, which may not be saved yet.
            PelreFenEvent.OnSafetyMarginPressed ->
                sendEvent(
                    PelreFenEffect.ShowAutoStopSetPointScreen(
                        uiModel.safetyMargin,
                        uiModel.safetyMarginMidUnitType,
                    ),
                )
            is PelreFenEvent.OnSerialNumberChanged -> handleResetAction(action)
            // The first argument is true only while a status load has reported a serial mismatch
            // and no serial change has since cleared it.
            PelreFenEvent.OnSerialNumberPressed ->
                sendEvent(
                    PelreFenEffect.ShowMidSerialNumberScreen(
                        uiModel.errorType == PelreFenError.SerialNumberMismatch,
                        uiModel.serialNumber,
                    ),
                )
        }
    }

    /**
     * Returns the config failure unchanged, or the status result when the config succeeds, so a
     * single success means both loads succeeded.
     */
    private suspend fun getPelreFen(): AppResult<AppException, Unit> {
        val result: AppResult<AppException, Unit> =
            when (val response = getPelreFenUseCase.getPelreFen()) {
                is AppResult.Failure -> {
                    // Config failures are tracked here. Status failures are tracked inside getMidStatus.
                    handleError(response.error)
                    AppResult.failure(response.error)
                }
                is AppResult.Success -> {
                    // Must be assigned before getMidStatus runs, because applyMidStatus and its
                    // tracking call read it.
                    currentPelreFen = response.value
                    // Status is fetched only after the config succeeds, because applyMidStatus
                    // reads currentPelreFen.
                    getMidStatus()
                }
            }
        return result.mapSuccessToUnit()
    }

    /**
     * Applies the status on success and tracks the error on failure; in both cases the result is
     * reduced to Unit for the caller.
     */
    private suspend fun getMidStatus(): AppResult<AppException, Unit> {
        val response = getMidStatusUseCase.getMidStatus()
        if (response is AppResult.Success) applyMidStatus(response.value)
        if (response is AppResult.Failure) handleError(response.error)
        return response.mapSuccessToUnit()
    }

    private fun handleError(error: AppException) = tracker.trackLoadError(error)

    /**
     * Every branch except the V2 not-detected one rebuilds uiModel from currentPelreFen and pushes
     * the same Available to initialData and currentData, so the loaded values become the baseline.
     * A null stored serial becomes an empty string in every branch.
     */
    private fun applyMidStatus(midStatusResponse: MidStatusResponse) {
        currentMidStatus = midStatusResponse.midStatus
        // Fires on every successful status load, reloads included.
        tracker.trackMidScreenView(currentPelreFen.isEnabled, currentMidStatus)
        when (currentMidStatus) {
            ModuleStatus.ENABLED_AND_WORKING,
            ModuleStatus.DISABLED -> {
                uiModel =
                    uiModel.copy(
                        toggleEnabled = true,
                        toggleChecked = currentPelreFen.isEnabled,
                        serialNumberEnabled = true,
                        serialNumberClickable = false,
                        serialNumber = currentPelreFen.serialNumber ?: String.empty(),
                        safetyMarginEnabled = true,
                        safetyMargin = currentPelreFen.safetyMargin,
                        safetyMarginMidUnitType = currentPelreFen.safetyMarginUnit.toSettingsMode(),
                        errorType = PelreFenError.None,
                        showPelreFenOptions = currentPelreFen.isEnabled,
                    )
                PelreFenState.Available(uiModel).also { state ->
                    updateState {
                        it.copy(initialData = state, currentData = state)
                    }
                }
            }
            // Same as the working case, except that the serial row becomes clickable and the
            // mismatch error is set; that error later makes OnSerialNumberPressed pass true.
            ModuleStatus.ENABLED_BUT_DIFFERENT_SN -> {
                uiModel =
                    uiModel.copy(
                        toggleEnabled = true,
                        toggleChecked = currentPelreFen.isEnabled,
                        serialNumberEnabled = true,
                        serialNumberClickable = true,
                        serialNumber = currentPelreFen.serialNumber.orEmpty(),
                        safetyMarginEnabled = true,
                        safetyMargin = currentPelreFen.safetyMargin,
                        safetyMarginMidUnitType = currentPelreFen.safetyMarginUnit.toSettingsMode(),
                        errorType = PelreFenError.SerialNumberMismatch,
                        showPelreFenOptions = currentPelreFen.isEnabled,
                    )
                PelreFenState.Available(uiModel).also { state ->
                    updateState {
                        it.copy(initialData = state, currentData = state)
                    }
                }
            }
            // The toggle is enabled only when the stored config is on. For example, isEnabled
            // false gives toggleEnabled false, so the user cannot switch the feature on from this
            // state.
            ModuleStatus.ENABLED_BUT_COMMUNICATION_ERROR -> {
                uiModel =
                    uiModel.copy(
                        toggleEnabled = currentPelreFen.isEnabled,
                        toggleChecked = currentPelreFen.isEnabled,
                        serialNumberEnabled = true,
                        serialNumberClickable = false,
                        serialNumber = currentPelreFen.serialNumber.orEmpty(),
                        safetyMarginEnabled = true,
                        safetyMargin = currentPelreFen.safetyMargin,
                        safetyMarginMidUnitType = currentPelreFen.safetyMarginUnit.toSettingsMode(),
                        errorType = PelreFenError.CommunicationError,
                        showPelreFenOptions = currentPelreFen.isEnabled,
                    )
                PelreFenState.Available(uiModel).also { state ->
                    updateState {
                        it.copy(initialData = state, currentData = state)
                    }
                }
            }
            // With config V2 the whole screen becomes MeterNotDetected and uiModel is not
            // updated. Otherwise the normal controls are shown with a not-detected notice.
            ModuleStatus.UNAVAILABLE ->
                if (midStatusResponse.pelreFenV2Enabled) {
                    val meterNotDetected = PelreFenState.MeterNotDetected

                    updateState {
                        it.copy(initialData = meterNotDetected, currentData = meterNotDetected)
                    }
                } else {
                    uiModel =
                        uiModel.copy(
                            toggleEnabled = true,
                            toggleChecked = currentPelreFen.isEnabled,
                            serialNumberEnabled = true,
                            serialNumberClickable = false,
                            serialNumber = currentPelreFen.serialNumber ?: String.empty(),
                            safetyMarginEnabled = true,
                            safetyMargin = currentPelreFen.safetyMargin,
                            safetyMarginMidUnitType = currentPelreFen.safetyMarginUnit.toSettingsMode(),
                            errorType = PelreFenError.None,
                            showPelreFenOptions = currentPelreFen.isEnabled,
                            showMeterNotDetected = true,
                        )
                    PelreFenState.Available(uiModel).also { state ->
                        updateState {
                            it.copy(initialData = state, currentData = state)
                        }
                    }
                }
        }
    }

    /**
     * Only the three enabled flags are restored. toggleChecked, serial, margin and errorType keep
     * the edited values, and initialData stays as loaded.
     */
    private fun onSaveFailed(
        pelreFen: VallaZa,
        appException: AppException,
    ) {
        tracker.trackSaveError(appException)
        // currentPelreFen keeps the last saved config, so later toggle checks compare against
        // the stored values. The edited fields are left in currentData.
        uiModel =
            uiModel.copy(
                toggleEnabled = true,
                serialNumberEnabled = true,
                safetyMarginEnabled = true,
            )
        updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }
    }

    /**
     * The saved config becomes currentPelreFen, so later handleConfigChange checks compare against
     * it. errorType and serialNumberClickable are not reset, and only currentData is replaced.
     */
    private fun onPelreFenSaved(pelreFen: VallaZa) {
        tracker.trackSaveSuccess(pelreFen.isEnabled, currentMidStatus)
        currentPelreFen = pelreFen
        uiModel =
            uiModel.copy(
                toggleEnabled = true,
                toggleChecked = pelreFen.isEnabled,
                serialNumberEnabled = true,
                serialNumber = pelreFen.serialNumber ?: String.empty(),
                safetyMarginEnabled = true,
                safetyMargin = pelreFen.safetyMargin,
                safetyMarginMidUnitType = pelreFen.safetyMarginUnit.toSettingsMode(),
            )
        updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }
    }

    /**
     * When the stored config is off and the user switches the toggle on, neither uiModel nor the
     * state changes; the serial number screen opens instead, with no mismatch and an empty serial.
     * Any other change, switching off included, is copied into uiModel.
     */
    private fun handleConfigChange(action: PelreFenEvent.OnConfigChanged) =
        if (!currentPelreFen.isEnabled &&
            action.toggleChecked
        ) {
            sendEvent(PelreFenEffect.ShowMidSerialNumberScreen(false, String.empty()))
        } else {
            // serialNumberClickable is computed from uiModel as it was before this copy. With a
            // stored mismatch, or an empty current serial such as "", it is true; otherwise it is
            // false.
            uiModel =
                uiModel.copy(
                    toggleEnabled = true,
                    toggleChecked = action.toggleChecked,
                    serialNumberEnabled = action.toggleChecked,
                    serialNumberClickable =
                        uiModel.errorType == PelreFenError.SerialNumberMismatch ||
                            uiModel.serialNumber.isEmpty(),
                    serialNumber = action.serialNumber,
                    safetyMarginEnabled = action.toggleChecked,
                    safetyMargin = action.safetyMargin,
                    safetyMarginMidUnitType = action.safetyMarginUnit,
                    showPelreFenOptions = action.toggleChecked,
                )
            updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }
        }

    /**
     * Takes the margin and unit coming back from the set point screen; the toggle and the enabled
     * flags stay as they are.
     */
    private fun handleSessionAction(action: PelreFenEvent.OnMidAutoStopSave) {
        uiModel =
            uiModel.copy(
                safetyMargin = action.value,
                safetyMarginMidUnitType = action.mode,
            )
        updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }
    }

    /**
     * A new serial number switches the feature on, clears any error and makes the serial row
     * clickable, so a mismatch flag no longer reaches the serial screen. toggleEnabled is not
     * touched.
     */
    private fun handleResetAction(action: PelreFenEvent.OnSerialNumberChanged) {
        uiModel =
            uiModel.copy(
                toggleChecked = true,
                serialNumberEnabled = true,
                serialNumberClickable = true,
                serialNumber = action.serialNumber,
                safetyMarginEnabled = true,
                errorType = PelreFenError.None,
                showPelreFenOptions = true,
            )

        updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }
    }

    /**
     * Returns the use case result unchanged, after one of the two handlers has updated uiModel and
     * the state.
     */
    private suspend fun savePelreFen(pelreFen: VallaZa): AppResult<AppException, Unit> {
        val response = setPelreFenUseCase.updatePelreFen(pelreFen)
        if (response is AppResult.Success) onPelreFenSaved(pelreFen)
        if (response is AppResult.Failure) onSaveFailed(pelreFen, response.error)
        return response
    }

    private suspend fun submitPelreFen(): AppResult<AppException, Unit> {
        // Arguments are positional: enabled flag, margin, unit, then serial. The unit is converted
        // with toConfigMode here, while loading converts with toSettingsMode.
        val pelreFen =
            VallaZa(
                uiModel.toggleChecked,
                uiModel.safetyMargin,
                uiModel.safetyMarginMidUnitType.toConfigMode(),
                uiModel.serialNumber,
            )
        // Controls stay disabled while the save runs. Both onPelreFenSaved and onSaveFailed
        // re-enable them.
        uiModel =
            uiModel.copy(
                toggleEnabled = false,
                serialNumberEnabled = false,
                safetyMarginEnabled = false,
            )
        // Tracks the enabled flag about to be saved, not the stored one; reading currentMidStatus
        // needs a completed load.
        tracker.trackSaveClick(pelreFen.isEnabled, currentMidStatus)
        // Pushed before the suspend call below, so the disabled controls are shown while the
        // update runs.
        updateState { it.copy(currentData = PelreFenState.Available(uiModel)) }

        return savePelreFen(pelreFen)
    }
}
