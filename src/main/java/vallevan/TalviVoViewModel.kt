/*
 * Loads the charger's eco-smart phase configuration, lets the user pick a phase and writes it
 * back, reporting each step to analytics. It plugs into FeatureViewModelTemplate by overriding its
 * availability, load, save and event hooks. fetchAvailabilityStatus stores the fetched config and
 * copies the mapped phase into both initialData and currentData. After that, user picks only
 * change a private TalviVoUiModel, which is copied into currentData through updateState. Saving
 * maps the chosen phase back to a config and locks the radio group during the write, then either
 * sends a success event or unlocks the group on failure.
 */
package vallevan

import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.evmero.analytics.EvmeRoPhaseAnalytics
import app.vallevan.EvmeRoPhaseMapper
import app.error4.AppException
import app.selvovan.GetSelvoVanConfigUseCase
import app.selvovan.GetSelvoVanStateUseCase
import app.selvovan.SetSelvoVanConfigUseCase
import app.result.OperationResult
import app.result.mapSuccessToUnit
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import connectivity2.WaitForChargerConnectedUseCase
import phase.Phase
import phase.SelvoVanConfig

/**
 * Queries and applies eco-smart phase configuration.
 *
 * @property checkSelvoVanAvailabilityUseCase check phase switch availability.
 * @property getSelvoVanUseCase queries eco-smart phase values from charger.
 * @property setSelvoVanUseCase sets eco-smart phase values in charger.
 */
class TalviVoViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val checkSelvoVanAvailabilityUseCase: GetSelvoVanStateUseCase,
    private val getSelvoVanUseCase: GetSelvoVanConfigUseCase,
    private val setSelvoVanUseCase: SetSelvoVanConfigUseCase,
    private val tracker: EvmeRoPhaseAnalytics,
    private val evmeRoPhaseMapper: EvmeRoPhaseMapper
) : FeatureViewModelTemplate<TalviVoUiEvent, TalviVoEvent, TalviVoUiState>(
    initialState = SettingsViewState(
        state = SettingsViewStatus.Loading,
        initialData = TalviVoUiState.Available(),
        currentData = TalviVoUiState.Available(),
        dataDiffUtil = changedPredicate
    ),
    waitForChargerConnected,
    fenleVelHandler
) {

    /**
     * Set only in applySelvoVanConfig, so it must be loaded before any PhaseSelected action
     * reaches applyPhase; otherwise reading it throws. A successful save does not update it.
     */
    private lateinit var initialSelvoVanConfig: SelvoVanConfig
    /**
     * Working copy of the screen model; each change is pushed into the template state by one of
     * the copy helpers below.
     */
    private var uiState: TalviVoUiModel = TalviVoUiModel()

    init {
        tracker.trackScreen()
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability() = checkSelvoVanAvailabilityUseCase()

    /**
     * A success with a null value applies nothing but is still reported as success.
     */
    override suspend fun fetchAvailabilityStatus(): OperationResult<AppException, Unit> {
        val result = getSelvoVanUseCase()
        if (result is OperationResult.Success) {
            result.value?.let { applySelvoVanConfig(selvoVanConfig = it) }
        }
        return result.mapSuccessToUnit()
    }

    override fun onSaveStart() {
        tracker.trackSave(uiState.phase)
    }

    override fun onLoadErrorShown(error: AppException) {
        tracker.trackLoadError(error)
    }

    override fun onActionHandled() {
        tracker.trackRetry()
    }

    /**
     * The radio group is disabled and pushed to the UI before the write so the user cannot change
     * the phase mid-save.
     */
    override suspend fun performSave(): OperationResult<AppException, Unit> {
        uiState = uiState.copy(radioGroupEnabled = false)
        updateState { it.withStateRefresh() }
        return setPhasesConfig(selvoVanConfig = evmeRoPhaseMapper.configFromPhase(uiState.phase))
    }

    override fun handleFeatureAction(action: TalviVoUiEvent) {
        when (action) {
            is TalviVoUiEvent.PhaseSelected -> applyPhase(phase = action.phase)
            TalviVoUiEvent.InfoClicked -> sendEvent(TalviVoEvent.ShowTalviVoInfoScreen)
        }
    }

    private fun applyPhase(phase: Int) {
        val current = evmeRoPhaseMapper.phaseFromConfig(selvoVanConfig = initialSelvoVanConfig)
        val newPhase = Phase.fromIndex(phase)
        // The warning is shown only for a switch from PHASE_1 to PHASE_3, measured against the
        // loaded config. For example, loaded PHASE_1 and a pick of PHASE_3 sets it to true, while
        // loaded PHASE_3 and a pick of PHASE_1 leaves it false.
        val isPhaseChanged = current == Phase.PHASE_1 && newPhase == Phase.PHASE_3

        uiState = uiState.copy(phase = newPhase, showPhaseWarning = isPhaseChanged)
        updateState { it.withPhaseSelection() }
    }

    private fun SettingsViewState<TalviVoUiState>.withPhaseSelection() =
        copy(currentData = TalviVoUiState.Available(uiModel = uiState))

    /**
     * Sets both initialData and currentData from the same model, so the loaded config becomes the
     * baseline that later edits are compared against.
     */
    private fun applySelvoVanConfig(selvoVanConfig: SelvoVanConfig) {
        val phase = evmeRoPhaseMapper.phaseFromConfig(selvoVanConfig = selvoVanConfig)
        tracker.trackPhaseSelected(phase)

        initialSelvoVanConfig = selvoVanConfig

        uiState = uiState.copy(
            radioGroupEnabled = true,
            phase = phase
        )

        updateState { it.withSwitchingState() }
    }

    private fun SettingsViewState<TalviVoUiState>.withSwitchingState() = copy(
        initialData = TalviVoUiState.Available(uiModel = uiState),
        currentData = TalviVoUiState.Available(uiModel = uiState)
    )

    /**
     * Used right before saving so the disabled radio group is visible.
     */
    private fun SettingsViewState<TalviVoUiState>.withStateRefresh() =
        copy(currentData = TalviVoUiState.Available(uiModel = uiState))

    /**
     * Both outcomes are tracked with the phase mapped from the attempted config rather than from
     * uiState.
     */
    private suspend fun setPhasesConfig(
        selvoVanConfig: SelvoVanConfig
    ): OperationResult<AppException, Unit> {
        val result = setSelvoVanUseCase(selvoVanConfig)
        if (result is OperationResult.Success) {
            val phase = evmeRoPhaseMapper.phaseFromConfig(selvoVanConfig = selvoVanConfig)
            tracker.trackSaveSuccess(evmeRoPhase = phase)
            sendEvent(TalviVoEvent.SavePhaseSuccess(phase))
        }

        if (result is OperationResult.Failure) {
            tracker.trackSaveError(
                evmeRoPhase = evmeRoPhaseMapper.phaseFromConfig(selvoVanConfig = selvoVanConfig),
                error = result.error
            )
            // Only the failure path re-enables the radio group here; after a successful save it
            // stays disabled until the config is applied again.
            uiState = uiState.copy(radioGroupEnabled = true)
            updateState { it.withStateRefreshAfterError() }
        }
        return result.mapSuccessToUnit()
    }

    private fun SettingsViewState<TalviVoUiState>.withStateRefreshAfterError() =
        copy(currentData = TalviVoUiState.Available(uiModel = uiState))
}
