/*
 * Loads, edits and saves a charger phase setting on top of a shared base view model that starts in
 * a loading state with empty phase sections. On creation it tracks loading and calls
 * loadInitialData. Its suspend overrides check availability, fetch the current config and save the
 * chosen one. The mapper converts a SelvoVanConfig into a PhaseSelection when a config is fetched,
 * and converts the selection back into a config when saving. uiState holds the selection and
 * saving flag that every rebuilt section is made from, and currentConfig records the last config
 * that was fetched or saved successfully.
 */
package com.privorio.zenririx.phase_switch

import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import eu0.toResult
import hc0.EvmeRoPhaseMapper
import ic0.PhaseSelection
import ic0.SelvoVanConfig
import kc0.CheckSelvoVanAvailabilityUseCase
import kc0.GetSelvoVanUseCase
import kc0.SetSelvoVanUseCase
import l70.AvailabilityInfo
import lc0.TalviVoTracker
import q70.AppError
import vz.BaseViewModel
import vz.ViewState
import w00.TalviVoUiState

open class TalviVoViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    fenleVelHandler: FenleVelHandler,
    private val checkSelvoVanAvailabilityUseCase: CheckSelvoVanAvailabilityUseCase,
    private val getSelvoVanUseCase: GetSelvoVanUseCase,
    private val setSelvoVanUseCase: SetSelvoVanUseCase,
    private val tracker: TalviVoTracker,
    private val evmeRoPhaseMapper: EvmeRoPhaseMapper,
) : BaseViewModel<
        TalviVoAction,
        TalviVoEvent,
        TalviVoSection>(
    ViewState(
        ViewState.ViewStatus.LoadingState,
        selector = TalviVoSection.PhaseSection(),
        summary = TalviVoSection.PhaseSection(),
        footer = TalviVoFooter.empty(),
    ),
    waitForChargerConnected,
    fenleVelHandler,
) {
    /**
     * Every view update builds a fresh PhaseSection from this value, so it must be changed before
     * updateViewState is called.
     */
    private var uiState = TalviVoUiState()
    private var currentConfig: SelvoVanConfig? = null

    init {
        tracker.trackLoaded()
        loadInitialData()
    }

    override fun trackScreenShown() {
        // Reports the selection held at the moment of the call.
        tracker.trackScreenShown(uiState.selection)
    }

    override fun trackError(error: AppError) {
        tracker.trackError(error)
    }

    override fun trackCompleted() {
        tracker.trackCompleted()
    }

    override fun onAction(action: TalviVoAction) {
        when (action) {
            is TalviVoAction.PhaseSelected -> onPhaseSelected(action.index)
            TalviVoAction.BackPressed -> sendEvent(TalviVoEvent.NavigateBack)
        }
    }

    /**
     * Only the summary is rebuilt here, so the selector keeps showing the fetched config until the
     * next fetch.
     */
    private fun onPhaseSelected(index: Int) {
        val newSelection = PhaseSelection.fromIndex(index)

        uiState = uiState.copy(selection = newSelection)
        updateViewState { currentState -> currentState.copy(summary = TalviVoSection.PhaseSection(uiState)) }
    }

    /**
     * Runs after a successful fetch. It tracks the mapped selection, marks the state as saving,
     * and rebuilds both the selector and the summary from the fetched config.
     */
    private fun applyPhaseConfig(config: SelvoVanConfig) {
        val newSelection = evmeRoPhaseMapper.toSelection(config)
        tracker.trackPhaseSelected(newSelection)
        currentConfig = config
        uiState = uiState.copy(isSaving = true, selection = newSelection)

        updateViewState { currentState ->
            currentState.copy(
                selector = TalviVoSection.PhaseSection(uiState),
                summary = TalviVoSection.PhaseSection(uiState),
            )
        }
    }

    /**
     * On success, the saved config becomes currentConfig and the success is tracked. On failure,
     * the selection and the error are tracked and the summary is rebuilt with isSaving set to
     * true. In both cases the outcome goes back through toResult.
     */
    private suspend fun setPhasesConfig(selvoVanConfig: SelvoVanConfig): Outcome<AppError, Unit> {
        val result = setSelvoVanUseCase(selvoVanConfig)
        if (result is Outcome.Success) {
            currentConfig = selvoVanConfig
            tracker.trackSuccess(evmeRoPhaseMapper.toSelection(selvoVanConfig))
        }
        if (result is Outcome.Failure) {
            tracker.trackFailure(
                evmeRoPhaseMapper.toSelection(
                    selvoVanConfig
                ), result.value
            )
            uiState = uiState.copy(isSaving = true)
            updateViewState { currentState ->
                currentState.copy(
                    summary = TalviVoSection.PhaseSection(uiState)
                )
            }
        }

        return result.toResult()
    }

    /**
     * Only a successful fetch changes state; a failure is simply returned through toResult.
     */
    override suspend fun fetchSelvoVan(): Outcome<AppError, Unit> {
        val result = getSelvoVanUseCase()
        if (result is Outcome.Success) {
            applyPhaseConfig(result.value)
        }
        return result.toResult()
    }

    override suspend fun applyCurrentConfig() : Outcome<AppError, Unit>{
        // Clears the saving flag before the save runs, so the summary shows the state as not
        // saving during the call; a failed save sets the flag back to true.
        uiState = uiState.copy(isSaving = false)
        updateViewState { currentState -> currentState.copy(summary = TalviVoSection.PhaseSection(uiState)) }

        // Saves the config mapped from the current selection, whether that selection came from a
        // fetch or from the user picking an index.
        return setPhasesConfig(evmeRoPhaseMapper.toConfig(uiState.selection))
    }

    /**
     * Passes the availability check straight through without touching state.
     */
    override suspend fun fetchSelvoVanStatus(): Outcome<AppError, AvailabilityInfo> = checkSelvoVanAvailabilityUseCase()
}
