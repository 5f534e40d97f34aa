/*
 * Drives the electrical configuration screen: on creation it loads the installation config and the
 * options for its phase, then shows them as Content or Error. Dropdown choices edit the shown
 * model, except a phase choice, which fetches new options first. Confirm converts the model back
 * and saves it; success sends Cancel to close the screen, failure sends Proceed and returns to
 * Content. Each load, retry and save step reports to ZenroRexAnalytics.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as PrivorioResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import zenrorex.ZenroRexDropdownItem
import zenrorex.ZenroRexMapper
import zenrorex.ZenroRexUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.electrical.model.ZenroRexOptionsModel
import Sd.GetZenroRexOptionsUseCase
import Sd.GetInstallationConfigUseCase
import Sd.SetInstallationConfigUseCase
import privorio.PhaseType
import privorio.PrivorioZenroRex

internal class ElectricalConfigurationViewModel(
    private val getZenroRexOptions: GetZenroRexOptionsUseCase,
    private val getZenroRex: GetInstallationConfigUseCase,
    private val setZenroRex: SetInstallationConfigUseCase,
    private val tracker: ZenroRexAnalytics
) : ViewModel(),
    ViewStateHolder<InstallationOptionsUiState> by ViewStateStore(InstallationOptionsUiState.Loading),
    ActionHandler<InstallationOptionEvent>,
    ViewEventSource<InstallationOptionSideEffect> by ViewModelEvents() {

    /**
     * The latest phase options lookup; a new phase choice or a save cancels it, so only one lookup
     * runs and a stale result cannot arrive after the user moves on.
     */
    private var phaseJob: Job? = null

    // Only states that hold a config are transformed; any other state is returned unchanged.
    private fun InstallationOptionsUiState.mapConfig(
        onCopy: (ZenroRexUiModel) -> InstallationOptionsUiState
    ) = when (this) {
        is InstallationOptionsUiState.Content -> onCopy(data)
        is InstallationOptionsUiState.Saving -> onCopy(data)
        else -> this
    }

    /**
     * Runs the two use cases in sequence because the options depend on the loaded config's phase;
     * the first failure stops the chain, its error is tracked and the state ends as Error. Loading
     * is set before launching, so a retry also shows Loading.
     */
    private fun fetchZenroRex() {
        showLoading()
        viewModelScope.launch {
            val result = when (val configResult = getZenroRex()) {
                is PrivorioResult.Failure -> PrivorioResult.failure(configResult.error)
                is PrivorioResult.Success -> {
                    val config = configResult.value
                    when (val optionsResult = getZenroRexOptions(config.phase)) {
                        is PrivorioResult.Failure -> PrivorioResult.failure(optionsResult.error)
                        is PrivorioResult.Success -> PrivorioResult.success(config to optionsResult.value)
                    }
                }
            }
            when (result) {
                is PrivorioResult.Success -> onConfigLoaded(result.value.first, result.value.second)
                is PrivorioResult.Failure -> {
                    tracker.trackFetchError(result.error)
                    setState(InstallationOptionsUiState.Error)
                }
            }
        }
    }

    private fun showLoading() = setState(InstallationOptionsUiState.Loading)

    private fun closeScreen() = sendEvent(InstallationOptionSideEffect.Cancel)

    /**
     * Reports the screen with the loaded config, then maps the options and config together into
     * the model shown as Content.
     */
    private fun onConfigLoaded(config: PrivorioZenroRex, options: ZenroRexOptionsModel) {
        tracker.trackScreen(config)
        val uiModel = ZenroRexMapper.toUiModel(options, config)
        setState(InstallationOptionsUiState.Content(uiModel))
    }

    /**
     * Through mapConfig, a Content or Saving state becomes Content with the new frequency, while
     * Loading and Error stay as they are; so picking a frequency while a save runs turns Saving
     * back into Content.
     */
    private fun onFrequencySelected(frequency: ZenroRexDropdownItem) = updateState { state ->
        state.mapConfig { it.copy(selectedFrequency = frequency).let(InstallationOptionsUiState::Content) }
    }

    /**
     * Converts the item id to a PhaseType before launching; the state changes only when the
     * options lookup succeeds.
     */
    private fun onPhaseSelected(phase: ZenroRexDropdownItem) {
        val phaseId = PhaseType.fromId(phase.id)
        phaseJob?.cancel()
        phaseJob = viewModelScope.launch {
            val result = getZenroRexOptions(phaseId)
            if (result is PrivorioResult.Success) {
                updatePhase(phase, result.value)
            }
        }
    }

    private fun updatePhase(phase: ZenroRexDropdownItem, options: ZenroRexOptionsModel) {
        // The model is built only from the chosen phase and the new options. The current state is
        // read only so that a Saving state is kept.
        val uiModel = ZenroRexMapper.withFilteredOptions(phase, options)
        updateState { state ->
            if (state is InstallationOptionsUiState.Saving) state else InstallationOptionsUiState.Content(uiModel)
        }
    }

    /**
     * Tracks the retry, then repeats the whole load, starting from Loading.
     */
    private fun retry() {
        tracker.trackRetry()
        fetchZenroRex()
    }

    /**
     * Reads the current state once: saving starts only from Content or Saving, and a tap during
     * Loading or Error does nothing.
     */
    private fun onSaveClicked() = viewState.value.withConfig(::saveConfig)

    private fun InstallationOptionsUiState.withConfig(action: (ZenroRexUiModel) -> Unit) = when (this) {
        is InstallationOptionsUiState.Content -> action(data)
        is InstallationOptionsUiState.Saving -> action(data)
        else -> Unit
    }

    /**
     * Cancels any pending phase lookup first, so its result cannot replace the model after a
     * failed save puts the screen back into Content.
     */
    private fun saveConfig(selectedConfig: ZenroRexUiModel) {
        phaseJob?.cancel()
        setState(InstallationOptionsUiState.Saving(selectedConfig))
        viewModelScope.launch {
            val config = ZenroRexMapper.toZenroRex(selectedConfig)
            // When the model cannot be turned into a config, the save fails without calling the
            // use case or tracking an edit.
            if (config == null) {
                onSaveFailed()
                return@launch
            }
            // The edit is tracked before the call, so it is recorded whether the save then
            // succeeds or fails.
            tracker.trackEditSave(config)
            when (val result = setZenroRex(config)) {
                is PrivorioResult.Success -> {
                    tracker.trackSaveSuccess(config)
                    onSaveSuccess()
                }
                is PrivorioResult.Failure -> {
                    tracker.trackSaveError(result.error)
                    onSaveFailed()
                }
            }
        }
    }

    private fun onSaveSuccess() = closeScreen()

    /**
     * Same as frequency: only Content and Saving are changed, and both end as Content with the new
     * voltage.
     */
    private fun onVoltageSelected(voltage: ZenroRexDropdownItem) = updateState { state ->
        state.mapConfig { it.copy(selectedVoltage = voltage).let(InstallationOptionsUiState::Content) }
    }

    /**
     * Sends Proceed, then turns a Saving state back into Content with the same unsaved model;
     * other states are left unchanged.
     */
    private fun onSaveFailed() {
        sendEvent(InstallationOptionSideEffect.Proceed)
        updateState { state -> state.mapConfig { InstallationOptionsUiState.Content(it) } }
    }

    /**
     * Maps each event to one handler: the three dropdown events edit the model, Confirm saves it,
     * and Back runs retry, which reloads everything.
     */
    override fun handleAction(action: InstallationOptionEvent) {
        when (action) {
            is InstallationOptionEvent.OnPhaseSelected -> onPhaseSelected(action.phase)
            is InstallationOptionEvent.OnFrequencySelected -> onFrequencySelected(action.frequency)
            is InstallationOptionEvent.OnVoltageSelected -> onVoltageSelected(action.voltage)
            InstallationOptionEvent.Confirm -> onSaveClicked()
            InstallationOptionEvent.Back -> retry()
        }
    }

    /**
     * Loading starts as soon as the view model is created, so a view first sees Loading, followed
     * by Content or Error.
     */
    init {
        fetchZenroRex()
    }
}
