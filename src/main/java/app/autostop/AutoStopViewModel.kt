/*
 * Drives the auto-stop setting screen. It starts from a mode and value held in SavedStateHandle,
 * shows them as a Loaded state with the save button disabled, and tracks the screen view.
 * handleAction routes each AutoStopAction. A mode or value change updates the working fields and
 * the shown model and enables the button. A save tracks the setpoint, then emits
 * SaveMidAutoStopConfig. A back press emits NavigateBack.
 */
package app.autostop

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.charger3.AutostopSetpointTracker
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import autostop.AutoStopButtonState
import autostop.AutoStopUiModel
import settings.mode.DisplayMode

class AutoStopViewModel(
  private val tracker: AutostopSetpointTracker,
  savedStateHandle: SavedStateHandle,
) : ViewModel(),
  ViewStateHolder<AutoStopViewState> by ViewStateStore(AutoStopViewState.Empty),
  ViewEventSource<AutoStopEvent> by ViewModelEvents(),
  ActionHandler<AutoStopAction> {

  /**
   * Read once, in init; a missing key gives 0.
   */
  private val savedAutoStopValue by lazy(LazyThreadSafetyMode.NONE) {
    (savedStateHandle.get<Int>("auto_stop_value") ?: 0)
  }

  private val savedAutoStopMode by lazy(LazyThreadSafetyMode.NONE) {
    savedStateHandle.get<DisplayMode>("auto_stop_type") ?: DisplayMode.ENERGY
  }

  /**
   * This mode and the value below are the working pair sent on save. The mode is seeded from saved
   * state in init. The value starts at 0 and changes only through actions.
   */
  private var autoStopMode: DisplayMode = DisplayMode.ENERGY

  private var autoStopValue = 0

  init {
    autoStopMode = savedAutoStopMode
    setState(
      AutoStopViewState.Loaded(
        uiModel = AutoStopUiModel(
          value = savedAutoStopValue,
          selectedElement = savedAutoStopMode,
          buttonState = AutoStopButtonState.DISABLED
        )
      )
    )
    tracker.trackScreenView()
  }

  private fun toAutoStopValue(mode: DisplayMode): Int {
    return when (mode) {
      // Every mode maps to 0, so switching mode clears the value.
      DisplayMode.ENERGY, DisplayMode.TIME -> 0
    }
  }

  private fun onAutoStopModeChanged(unit: DisplayMode) {
    autoStopMode = unit
    autoStopValue = toAutoStopValue(unit)
    (viewState.value as? AutoStopViewState.Loaded)?.let { loaded ->
      updateState {
        // This is applied only while the state is Loaded. Under Empty the fields still change, but
        // nothing is shown.
        AutoStopViewState.Loaded(
          uiModel = loaded.uiModel.copy(
            value = autoStopValue,
            selectedElement = unit,
            buttonState = AutoStopButtonState.ENABLED
          )
        )
      }
    }
  }

  private fun onAutoStopValueChanged(value: Int) {
    autoStopValue = value
    (viewState.value as? AutoStopViewState.Loaded)?.let { loaded ->
      updateState {
        AutoStopViewState.Loaded(uiModel = loaded.uiModel.copy(value = value, buttonState = AutoStopButtonState.ENABLED))
      }
    }
  }

  private fun saveAutoStop() {
    // The setpoint is tracked before the save event goes out, using the same mode and value.
    tracker.trackSetpointChanged(autoStopMode, autoStopValue)
    sendEvent(
      AutoStopEvent.SaveMidAutoStopConfig(
        currentAutoStopValue = autoStopValue,
        currentAutoStopMode = autoStopMode
      )
    )
  }

  private fun onBackPressed() {
    sendEvent(AutoStopEvent.NavigateBack)
  }

  override fun handleAction(action: AutoStopAction) {
    when (action) {
      AutoStopAction.OnBackPressed -> onBackPressed()
      AutoStopAction.OnSaveButtonClicked -> saveAutoStop()
      is AutoStopAction.OnAutoStopModeChanged -> onAutoStopModeChanged(action.unit)
      is AutoStopAction.OnAutoStopValueChanged -> onAutoStopValueChanged(action.value)
    }
  }
}
