/*
 * Drives a settings screen that reads a charger's configuration in a fixed chain, lets the user
 * change a toggle, a mode option and a phase, and writes the result back. Loading runs from
 * fetchAvailabilityStatus: an optional phase lookup gated by a remote flag, then the meter status,
 * the bidirectional check, the EvmeRo parameters and last the OCPP flag. A failed meter,
 * bidirectional or parameter lookup, a missing meter or a one-way meter ends the chain early.
 * Every step copies its values into one uiModel field and pushes it into the template's
 * SettingsViewState. Screen events arrive through handleFeatureAction, and saves go through
 * performSave and setEvmeRoConfig.
 */
package com.privorio.zenririx.eco_smart

import app.charger.model.Availability
import app.charger4.GridDetectionResult
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.evmero.EvmeRoAnalytics
import app.vallevan.EvmeRoPhaseMapper
import app.error4.AppException as PrivorioException
import app.selvovan.GetSelvoVanUseCase
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toSuccess
import availability.AvailabilityChecker as RepositoryProxy
import app.topbar.SettingsViewState
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connectivity2.WaitForChargerConnectedUseCase
import evmero.usecase.EvmeRoActiveChecker
import evmero.usecase.EvmeRoParamsUseCase
import evmero.usecase.EvmeRoStatusUseCase
import evmero.usecase.EvmeRoUpdateUseCase
import ocpp.setup.usecase.GetOcppSetupUseCase
import phase.Phase
import tormevik.status.StatusLoader
import privorio.EvmeRoMode
import privorio.PrivorioOcppConfig as OcppConfig
import privorio.PrivorioEvmeRo
import com.privorio.wallboxutils.remoteconfig.isWelcomeEmailEnabled

/**
 * The screen starts as Loading with an empty Available model in both initialData and currentData,
 * so no charger values are shown until the load chain writes its results.
 */
class EvmeRoConfigViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val getEvmeRoConfigUseCase: EvmeRoParamsUseCase,
    private val getQuateVanUseCase: StatusLoader,
    private val setEvmeRoConfigUseCase: EvmeRoUpdateUseCase,
    private val tracker: EvmeRoAnalytics,
    private val isQuateVanBidirectionalUseCase: RepositoryProxy,
    isEvmeRoEcoModeCompatibleUseCase: EvmeRoActiveChecker,
    private val checkEvmeRoAvailabilityUseCase: EvmeRoStatusUseCase,
    private val getOcppConfigUseCase: GetOcppSetupUseCase,
    private val getSelvoVanUseCase: GetSelvoVanUseCase,
    private val evmeRoPhaseMapper: EvmeRoPhaseMapper,
    private val remoteConfig: RemoteConfig,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<EvmeRoConfigEvent, EvmeRoConfigEffect, EvmeRoState>(
    initialState = SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = EvmeRoState.Available(),
        currentData = EvmeRoState.Available(),
        dataDiffUtil = stateChangedComparator
    ),
    waitForChargerConnected,
    fenleVelHandler
) {

    /**
     * Holds the last config read from or written to the charger. Its percentage is the only value
     * performSave takes from it.
     */
    private lateinit var chargerEvmeRoConfig: PrivorioEvmeRo
    /**
     * Stays null until the meter status loads. It is passed to every tracker call and decides
     * hasError.
     */
    private var quateVanStatus: GridDetectionResult? = null
    /**
     * Stays null when the meter is not detected or the bidirectional check fails, so tracker calls
     * then report null.
     */
    private var isBidirectional: Boolean? = null
    /**
     * Set from the phase lookup only when the remote flag is on, or later by a saved phase.
     * Otherwise it stays null in trackResponse.
     */
    private var selectedPhase: Phase? = null
    /**
     * Working copy of everything the screen shows. Each change replaces it through copy and then
     * publishes it with updateUiModel or updateState.
     */
    private var uiModel: EvmeRoUiModel = EvmeRoUiModel()
    /**
     * Fixed at construction. It decides whether performSave uses the selected option or
     * CUSTOM_MODE.
     */
    private var isEvmeRoMode: Boolean = false

    /**
     * The compatibility flag is read before loading starts, because applyEvmeRoConfig copies it
     * into the uiModel.
     */
    init {
        isEvmeRoMode = isEvmeRoEcoModeCompatibleUseCase.isEvmeRoActive()
        tracker.trackScreenView()
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * A failed status load is returned as a failure, with no state change. Otherwise the result
     * comes from whichever later step ends the chain.
     */
    private suspend fun checkQuateVanStatus(): PrivorioResult<PrivorioException, Unit> {
        return when (val result = getQuateVanUseCase.load()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                val status = result.value
                quateVanStatus = status
                // With no meter detected the chain stops here: no bidirectional, EvmeRo or OCPP
                // lookup runs, the screen shows MeterNotDetected and loading still reports
                // success.
                if (status == GridDetectionResult.NotDetected) {
                    tracker.trackMeterStatus(status, null)
                    updateState { resetQuateVanState(it) }
                    Unit.toSuccess()
                } else {
                    // Only a Failing meter marks the error; any other detected status goes on to
                    // the bidirectional check. This must be set before applyEvmeRoConfig, which
                    // reads hasError to enable the toggle and radio group.
                    uiModel = uiModel.copy(hasError = quateVanStatus == GridDetectionResult.Failing)
                    loadQuateVanInfo()
                }
            }
        }
    }

    /**
     * The whole load chain is reported as one result; its value is whatever the last step that ran
     * returns.
     */
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> =
        checkSelvoVan()

    /**
     * With the flag on, a failed phase lookup is ignored and loading continues without showing the
     * phase cell. On success the mapped phase is stored and made visible before the meter check.
     * With the flag off the lookup is skipped entirely.
     */
    private suspend fun checkSelvoVan() : PrivorioResult<PrivorioException, Unit>{
       return if(remoteConfig.isWelcomeEmailEnabled){
            when (val result = getSelvoVanUseCase()) {
                is PrivorioResult.Failure -> checkQuateVanStatus()
                is PrivorioResult.Success -> {
                    val phase = evmeRoPhaseMapper.phaseFromConfig(result.value)
                    selectedPhase = phase
                    uiModel = uiModel.copy(
                        phase = phase,
                        isPhaseVisible = true
                    )
                    checkQuateVanStatus()
                }
            }
        }else checkQuateVanStatus()
    }

    /**
     * selectedElement holds the raw int value of the mode, the same value that applyEvmeRoConfig
     * copies from evmeRo.mode.value.
     */
    private fun currentEvmeRoMode(): EvmeRoMode =
        EvmeRoMode.fromValue(uiModel.selectedElement)

    /**
     * On failure nothing is applied and the error is passed back. On success only Unit is
     * returned, because applyEvmeRoConfig has already consumed the value.
     */
    private suspend fun loadEvmeRoInfo(): PrivorioResult<PrivorioException, Unit> {
        val result = getEvmeRoConfigUseCase.fetchEvmeRoParams()
        if (result is PrivorioResult.Success) {
            applyEvmeRoConfig(result.value)
        }
        return result.mapSuccessToUnit()
    }

    /**
     * A failed bidirectional check ends the chain with that error. isBidirectional then stays
     * null.
     */
    private suspend fun loadQuateVanInfo(): PrivorioResult<PrivorioException, Unit> =
        when (val result = isQuateVanBidirectionalUseCase.checkAvailability()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> onBidirectionalChanged(result.value)
        }

    /**
     * An OCPP failure leaves isOcppEnabled unchanged. Its mapped result is discarded by the only
     * caller, applyEvmeRoConfig.
     */
    private suspend fun loadOcppInfo(): PrivorioResult<PrivorioException, Unit> {
        val result = getOcppConfigUseCase()
        if (result is PrivorioResult.Success) {
            applyOcppConfig(result.value)
        }
        return result.mapSuccessToUnit()
    }

    /**
     * The radio group follows the toggle, so switching off greys out the options but keeps the
     * chosen value. Only currentData changes, so initialData keeps the loaded snapshot.
     */
    private fun onEvmeRoToggled(isChecked: Boolean, selectedOption: Int) {
        uiModel = uiModel.copy(
            toggleChecked = isChecked,
            radioGroupEnabled = isChecked,
            selectedElement = selectedOption
        )
        updateUiModel(uiModel)
    }

    /**
     * Example: with hasError true and EvmeRo off, the toggle, check and radio group are all false.
     * With hasError true and EvmeRo on, the toggle stays enabled and checked while the radio group
     * stays disabled.
     */
    private suspend fun applyEvmeRoConfig(evmeRo: PrivorioEvmeRo) {
        chargerEvmeRoConfig = evmeRo
        uiModel = uiModel.copy(
            // With a meter error the toggle stays enabled only while EvmeRo is on
            toggleEnabled = if (uiModel.hasError) evmeRo.isEnabled else true,
            toggleChecked = evmeRo.isEnabled,
            radioGroupEnabled = evmeRo.isEnabled && uiModel.hasError == false,
            selectedElement = evmeRo.mode.value,
            isEcoModeCompatible = isEvmeRoMode
        )
        // Reports the loaded values together with the meter, bidirectional and phase results
        // gathered earlier in the chain.
        tracker.trackResponse(
            enabled = evmeRo.isEnabled,
            evmeRoMode = evmeRo.mode,
            meterStatus = quateVanStatus,
            isBidirectional = isBidirectional,
            evmeRoPhase = selectedPhase
        )
        // Writes the loaded model into both initialData and currentData, making it the new
        // baseline.
        updateState { withEvmeRoConfig(it) }

        // Runs last so the OCPP flag is copied into a uiModel that already holds the EvmeRo
        // values; its result is not returned to the caller.
        loadOcppInfo()
    }

    /**
     * The value is stored before tracking, so trackMeterStatus and all later tracker calls see it.
     */
    private suspend fun onBidirectionalChanged(isBidirectional: Boolean): PrivorioResult<PrivorioException, Unit> {
        this.isBidirectional = isBidirectional
        tracker.trackMeterStatus(quateVanStatus, isBidirectional)
        // A one-way meter ends the chain with MeterNotBidirectional; the EvmeRo config is not
        // fetched, so chargerEvmeRoConfig stays uninitialised.
        return if (!isBidirectional) {
            updateState { withBidirectionalDisabled(it) }
            Unit.toSuccess()
        } else {
            loadEvmeRoInfo()
        }
    }

    /**
     * Mode is taken from the selected element, so it reflects unsaved edits, not the charger
     * value.
     */
    private fun onStartEvmeRo() {
        tracker.trackBradaTra(
            enabled = uiModel.toggleChecked,
            evmeRoMode = currentEvmeRoMode(),
            meterStatus = quateVanStatus,
            isBidirectional = isBidirectional

        )

        sendEvent(EvmeRoConfigEffect.ShowEvmeRoConfigInfoScreen)
    }

    private fun onStopEvmeRo() {
        tracker.trackMeterInfo(
            enabled = uiModel.toggleChecked,
            evmeRoMode = currentEvmeRoMode(),
            meterStatus = quateVanStatus,
            isBidirectional = isBidirectional

        )

        sendEvent(EvmeRoConfigEffect.ShowMeterInfoScreen)
    }

    /**
     * OCPP data arrives after the EvmeRo values and replaces the baseline again, now including the
     * OCPP flag.
     */
    private fun applyOcppConfig(result: OcppConfig) {
        uiModel = uiModel.copy(
            isOcppEnabled = result.enabled
        )
        updateState { withOcppConfig(it) }
    }

    private fun onOcppDialogDismissed() {
        sendEvent(EvmeRoConfigEffect.ShowPhasesScreen)
    }

    /**
     * The phase only changes currentData and the snackbar is sent at once. No save request is made
     * here.
     */
    private fun onPhaseSelected(phase: Phase) {
        selectedPhase = phase
        uiModel = uiModel.copy(phase = phase)
        updateUiModel(uiModel)
        sendEvent(EvmeRoConfigEffect.ShowSettingsSavedSnackbar)
    }

    private fun onOpenSettings() {
        tracker.trackTroubleshooting(
            enabled = uiModel.toggleChecked,
            evmeRoMode = currentEvmeRoMode(),
            meterStatus = quateVanStatus,
            isBidirectional = isBidirectional

        )
        sendEvent(EvmeRoConfigEffect.ShowTroubleShootingInfoScreen)
    }

    /**
     * The passed config is sent as is. The tracked mode comes from the selected element, not from
     * evmeRoConfig.mode.
     */
    private suspend fun setEvmeRoConfig(evmeRoConfig: PrivorioEvmeRo): PrivorioResult<PrivorioException, Unit> {
        val result = setEvmeRoConfigUseCase.updateEvmeRo(evmeRoConfig)
        if (result is PrivorioResult.Success) {
            // Becomes the new baseline, so the next save keeps this percentage.
            chargerEvmeRoConfig = evmeRoConfig
            tracker.trackConfigChanged(
                enabled = evmeRoConfig.isEnabled,
                evmeRoMode = currentEvmeRoMode(),
                meterStatus = quateVanStatus,
                isBidirectional = isBidirectional

            )
        }
        // The toggle is unlocked again. The radio group follows the enabled value that failed to
        // save, not the charger's value.
        if (result is PrivorioResult.Failure) {
            uiModel = uiModel.copy(toggleEnabled = true, radioGroupEnabled = evmeRoConfig.isEnabled)
            updateUiModel(uiModel)
            tracker.trackConfigSaveError(result.error)
        }
        return result
    }

    /**
     * Availability comes straight from the status use case, separate from the configuration chain.
     */
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> =
        checkEvmeRoAvailabilityUseCase.fetchEvmeRoStatus()

    override fun onFetchError(e: PrivorioException) {
        tracker.trackAvailabilityError(e)
    }

    /**
     * onStartEvmeRo opens the EvmeRo info screen, onStopEvmeRo opens the meter info screen,
     * and onOcppDialogDismissed opens the phases screen.
     */
    override fun handleFeatureAction(action: EvmeRoConfigEvent) {
        // Two different buttons lead to the same troubleshooting handler.
        when (action) {
            is EvmeRoConfigEvent.OnConfigChanged ->
                onEvmeRoToggled(action.isChecked, action.selectedOption)

            EvmeRoConfigEvent.OnPhasesCellClicked -> onOcppDialogDismissed()

            EvmeRoConfigEvent.OnMoreInfoAboutMetersButtonClicked -> onStopEvmeRo()

            EvmeRoConfigEvent.OnIHaveAMeterButtonClicked -> onOpenSettings()

            EvmeRoConfigEvent.OnWhatCanBeDoneButtonClicked -> onOpenSettings()

            is EvmeRoConfigEvent.OnSavePhaseSuccess ->
                onPhaseSelected((action.phase))

            EvmeRoConfigEvent.OnInfoIconClicked -> onStartEvmeRo()
        }
    }

    /**
     * Records the toggle state and the mode built from the selected element.
     */
    override fun onSaveStart() {
        tracker.trackConfigSaved(uiModel.toggleChecked, currentEvmeRoMode())
    }

    override fun onLoadErrorShown(error: PrivorioException) {
        tracker.trackLoadError(error)
    }

    override fun onActionHandled() {
        tracker.trackRetry()
    }

    /**
     * Example: with the toggle checked, selectedElement 2 and isEvmeRoMode true, the request is
     * PrivorioEvmeRo(true, fromValue(2), charger percentage).
     */
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        val enabled = uiModel.toggleChecked
        // When EvmeRo is not eco-mode compatible, the saved mode is always CUSTOM_MODE, whatever
        // option is selected.
        val mode = if (isEvmeRoMode) {
            EvmeRoMode.fromValue(uiModel.selectedElement)
        } else {
            EvmeRoMode.CUSTOM_MODE
        }
        // chargerEvmeRoConfig is lateinit and set only once loadEvmeRoInfo or a save succeeds,
        // so saving before that throws. The percentage is always kept from the charger, never
        // edited here.
        val percentage = chargerEvmeRoConfig.percentage
        val config = PrivorioEvmeRo(enabled, mode, percentage)
        // Controls are locked while the request runs; setEvmeRoConfig unlocks them on failure.
        uiModel = uiModel.copy(toggleEnabled = false, radioGroupEnabled = false)
        updateUiModel(uiModel)
        return setEvmeRoConfig(config)
    }

    /**
     * Body matches withOcppConfig: both reset the baseline to the current uiModel.
     */
    private fun withEvmeRoConfig(currentState: SettingsViewState<EvmeRoState>) =
        currentState.copy(
            initialData = EvmeRoState.Available(uiModel = uiModel),
            currentData = EvmeRoState.Available(uiModel = uiModel)
        )

    private fun withBidirectionalDisabled(currentState: SettingsViewState<EvmeRoState>) =
        currentState.copy(
            initialData = EvmeRoState.MeterNotBidirectional,
            currentData = EvmeRoState.MeterNotBidirectional
        )

    private fun withOcppConfig(currentState: SettingsViewState<EvmeRoState>) =
        currentState.copy(
            initialData = EvmeRoState.Available(uiModel = uiModel),
            currentData = EvmeRoState.Available(uiModel = uiModel)
        )

    /**
     * Replaces the whole model with MeterNotDetected, so no toggle or options are available.
     */
    private fun resetQuateVanState(currentState: SettingsViewState<EvmeRoState>) =
        currentState.copy(
            initialData = EvmeRoState.MeterNotDetected,
            currentData = EvmeRoState.MeterNotDetected
        )

    /**
     * Publishes through updateState with only currentData replaced.
     */
    private fun updateUiModel(uiModel: EvmeRoUiModel) {
        updateState {
            withUiModel(uiModel, it)
        }
    }

    /**
     * initialData is left alone, so it still holds the snapshot from the last load or OCPP step.
     */
    private fun withUiModel(uiModel: EvmeRoUiModel, currentState: SettingsViewState<EvmeRoState>) =
        currentState.copy(currentData = EvmeRoState.Available(uiModel = uiModel))

}
