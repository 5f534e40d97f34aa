/*
 * Backs the auto-lock settings screen: it loads the stored auto-lock config into a
 * SettingsViewState, applies toggle and slider events, and writes the edited values back. The
 * state holds two copies of AutoLockUiModel. Loading fills both copies, events change only
 * currentData, and a successful save copies currentData into initialData. AutoLockConfig stores
 * the timeout in seconds but the UI model holds whole minutes, so loading converts seconds to
 * minutes and saving converts back. Use-case failures leave as AppException.GenericError, which
 * keeps only the original message.
 */
package autolock

import app.autolock.AutoLockConfig
import app.autolock.usecase.GetAutoLockConfigUseCase
import app.autolock.usecase.GetAutoLockUseCase
import app.autolock.usecase.SetAutoLockConfigUseCase
import app.autolock2.AutoLockTracker
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.compose.ui.FeatureTemplateEffect
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.TimeUnit

/**
 * The template starts in Loading with two empty models. The charger-connection use case, handler
 * and tracker are only passed through to it.
 */
open class AutoLockViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val getAutoLockConfigUseCase: GetAutoLockConfigUseCase,
    private val setAutoLockConfigUseCase: SetAutoLockConfigUseCase,
    private val checkAutoLockAvailabilityUseCase: GetAutoLockUseCase,
    autoLockTracker: AutoLockTracker,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<AutoLockEvent, FeatureTemplateEffect, AutoLockUiModel>(
    SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = AutoLockUiModel(),
        currentData = AutoLockUiModel(),
        dataDiffUtil = changeComparator,
    ),
    waitForChargerConnected,
    fenleVelHandler,
    autoLockTracker,
) {
    /**
     * Runs the inherited check-and-load routine during construction, after the superclass has
     * received its initial Loading state.
     */
    init {
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Returns the availability use case's outcome unchanged, without the message rewrapping the
     * other overrides apply.
     */
    override suspend fun fetchAvailability(): Outcome<AppException, Availability> {
        return checkAutoLockAvailabilityUseCase.invoke()
    }

    override suspend fun fetchAvailabilityStatus(): Outcome<AppException, Unit> {
        val loadResult = getAutoLockConfigUseCase()
        val updateResult = when (loadResult) {
            is Outcome.Failure -> Outcome.failure(loadResult.error)
            is Outcome.Success -> {
                val config = loadResult.value
                // A stored 0 falls back to DEFAULT_DURATION. toMinutes truncates, so 1800 gives 30
                // and 90 gives 1, while any value from 1 to 59 gives 0.
                val timeInSeconds = if (config.timeInSeconds == 0) DEFAULT_DURATION else config.timeInSeconds
                val timeInMinutes = TimeUnit.SECONDS.toMinutes(timeInSeconds.toLong()).toInt()
                // The same values go into both copies, so right after a load currentData and
                // initialData match.
                updateState {
                    reduceLoaded(config, timeInMinutes, it)
                }
                Outcome.success(Unit)
            }
        }
        // A failure of any AppException subtype comes out as GenericError with only its message
        // kept; a success passes Unit through.
        return when (updateResult) {
            is Outcome.Failure -> Outcome.failure(AppException.GenericError(updateResult.error.message))
            is Outcome.Success -> Outcome.success(updateResult.value)
        }
    }

    /**
     * Uses copy on both models, so every other field of AutoLockUiModel keeps its previous value.
     */
    private fun reduceLoaded(config: AutoLockConfig, timeInMinutes: Int, state: SettingsViewState<AutoLockUiModel>): SettingsViewState<AutoLockUiModel> {
        return state.copy(
            initialData = state.initialData.copy(isToggleChecked = config.isEnabled, sliderTimeValue = timeInMinutes),
            currentData = state.currentData.copy(isToggleChecked = config.isEnabled, sliderTimeValue = timeInMinutes),
        )
    }

    override suspend fun performSave(): Outcome<AppException, Unit> {
        // Reads the edited currentData rather than initialData, so the pending user changes are
        // what gets stored.
        val isEnabled = isToggleChecked(viewState)
        // Turns slider minutes back into seconds before narrowing to Int; for example, 30 becomes
        // 1800.
        val duration = TimeUnit.MINUTES.toSeconds(getDurationMinutes(viewState).toLong())
        val configToSave = AutoLockConfig(isEnabled, duration.toInt())
        val setResult = setAutoLockConfigUseCase.invoke(configToSave)
        val updateResult = when (setResult) {
            is Outcome.Failure -> Outcome.failure(setResult.error)
            is Outcome.Success -> {
                // initialData moves to the saved values only after a successful write. On failure
                // both copies stay as they were, so the edit is kept.
                updateState { reduceReset(it) }
                Outcome.success(Unit)
            }
        }
        return when (updateResult) {
            is Outcome.Failure -> Outcome.failure(AppException.GenericError(updateResult.error.message))
            is Outcome.Success -> Outcome.success(updateResult.value)
        }
    }

    /**
     * Takes a snapshot of the flow's value at call time, which reflects the latest event already
     * applied through updateState.
     */
    private fun isToggleChecked(viewState: StateFlow<SettingsViewState<AutoLockUiModel>>): Boolean {
        return viewState.value.currentData.isToggleChecked
    }

    /**
     * Both events change only currentData, so initialData keeps the last loaded or saved values
     * until the next save.
     */
    override fun handleFeatureAction(action: AutoLockEvent) {
        when (action) {
            is AutoLockEvent.OnToggleCheckChanged -> updateState { reduceToggleCheckChanged(action, it) }
            is AutoLockEvent.OnTimeValueChanged -> updateState { reduceTimeValueChanged(action, it) }
        }
    }

    private fun reduceTimeValueChanged(action: AutoLockEvent, state: SettingsViewState<AutoLockUiModel>): SettingsViewState<AutoLockUiModel> {
        // The cast holds because handleFeatureAction only routes OnTimeValueChanged here.
        return state.copy(currentData = state.currentData.copy(sliderTimeValue = (action as AutoLockEvent.OnTimeValueChanged).timeInMinutes))
    }

    private fun reduceToggleCheckChanged(action: AutoLockEvent, state: SettingsViewState<AutoLockUiModel>): SettingsViewState<AutoLockUiModel> {
        // The cast holds because handleFeatureAction only routes OnToggleCheckChanged here.
        return state.copy(
            currentData = state.currentData.copy(
                isToggleChecked = (action as AutoLockEvent.OnToggleCheckChanged).isChecked,
            ),
        )
    }

    /**
     * Makes the just-stored edits the new baseline, so both copies hold the same model again.
     */
    private fun reduceReset(state: SettingsViewState<AutoLockUiModel>): SettingsViewState<AutoLockUiModel> {
        return state.copy(
            initialData = state.currentData,
        )
    }

    private fun getDurationMinutes(viewState: StateFlow<SettingsViewState<AutoLockUiModel>>): Int {
        return viewState.value.currentData.sliderTimeValue
    }

    companion object {
        // Timeout in seconds used when the stored configuration has none
        private const val DEFAULT_DURATION = 1800
    }
}
