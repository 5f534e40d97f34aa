/*
 * Drives the automatic-updates settings screen: the UI passes each user action to onAction, which
 * updates an AutomaticUpdatesState held in a StateHolder, reports each step to
 * AutomaticUpdatesTracker and sends one-off AutomaticUpdatesEvent values through the delegated
 * EventChannel. Loading reads the stored flag through IsAutomaticUpdatesEnabledUseCase, and saving
 * writes state.value.isEnabled back through SetAutomaticUpdatesEnabledUseCase after a connectivity
 * check. ScreenLoaded must come first, because most other actions read screenSource.
 */
package com.privorio.features.settings.automatic_updates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import automaticupdates.IsAutomaticUpdatesEnabledUseCase
import automaticupdates.SetAutomaticUpdatesEnabledUseCase
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import q70.AppError
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel
import app.result.OperationResult as Outcome
import updatestracking.AutomaticUpdatesTracker
import updatestracking.ScreenSource

internal class AutomaticUpdatesViewModel(
	private val isInternetAvailableUseCase: IsInternetAvailableUseCase,
	private val isAutomaticUpdatesEnabledUseCase: IsAutomaticUpdatesEnabledUseCase,
	private val setAutomaticUpdatesEnabledUseCase: SetAutomaticUpdatesEnabledUseCase,
	private val tracker: AutomaticUpdatesTracker,
) : ViewModel(),
	StatefulViewModel<AutomaticUpdatesState>,
	EventfulViewModel<AutomaticUpdatesEvent> by EventChannel() {

	private val stateHolder = StateHolder(
		initialState = AutomaticUpdatesState(),
	)

	override val state: StateFlow<AutomaticUpdatesState>
		get() = stateHolder.state

	/**
	 * Set only by ScreenLoaded; a Close, BackClicked, SaveClicked or Info action before it reads
	 * this field and throws UninitializedPropertyAccessException.
	 */
	private lateinit var screenSource: ScreenSource

	override fun setState(newState: AutomaticUpdatesState) {
		stateHolder.setState(newState)
	}

	// Derives the next state from the current one
	fun updateState(function: (AutomaticUpdatesState) -> AutomaticUpdatesState) {
		stateHolder.update(function)
	}

	fun onAction(action: AutomaticUpdatesAction) {
		when (action) {
			is AutomaticUpdatesAction.ScreenLoaded -> {
				// Assigned before loading starts, because trackConfigLoaded in the load coroutine
				// reads this field.
				this.screenSource = action.source
				loadConfiguration()
			}

			AutomaticUpdatesAction.Close ->
				onCloseClicked()

			AutomaticUpdatesAction.BackClicked ->
				onBackClicked()

			AutomaticUpdatesAction.SaveClicked ->
				saveConfiguration()

			is AutomaticUpdatesAction.ChangesUpdated ->
				updateState { it.copy(hasChanges = action.hasChanges) }

			// Retry reruns the same load path as ScreenLoaded but keeps the screenSource already
			// stored.
			AutomaticUpdatesAction.Retry -> {
				tracker.trackRetry()
				loadConfiguration()
			}

			AutomaticUpdatesAction.Info -> {
				tracker.trackInfoClicked(
					source = screenSource,
					isEnabled = state.value.isEnabled,
				)
			}
		}
	}

	private fun loadConfiguration() {
		viewModelScope.launch {
			// On success, status becomes Enabled and hasChanges is cleared. On failure,
			// only status changes (to Idle), and the earlier flags are kept.
			when (val result = isAutomaticUpdatesEnabledUseCase.execute()) {
				is Outcome.Success -> {
					val isEnabled = result.value
					updateState {
						it.copy(
							status = AutomaticUpdatesState.Status.Enabled,
							isEnabled = isEnabled,
							hasChanges = false,
						)
					}
					tracker.trackConfigLoaded(screenSource, isEnabled)
				}

				is Outcome.Failure -> {
					val error = result.value
					updateState { it.copy(status = AutomaticUpdatesState.Status.Idle) }
					tracker.trackLoadFailed()
					// A null error message is sent to the tracker as an empty string.
					tracker.trackError(error.message.orEmpty())
				}
			}
		}
	}

	private fun onCloseClicked() {
		tracker.trackCloseClicked(
			source = screenSource,
			isEnabled = state.value.isEnabled,
		)
		sendEvent(AutomaticUpdatesEvent.NavigateBack)
	}

	private fun onBackClicked() {
		tracker.trackBackClicked(
			source = screenSource,
			isEnabled = state.value.isEnabled,
		)
		// hasChanges is set by ChangesUpdated and cleared by a successful load, so the user is
		// asked to confirm discarding only after they report changes following the last load.
		if (state.value.hasChanges) {
			tracker.trackDiscardPrompt(screenSource, state.value.isEnabled)
			sendEvent(AutomaticUpdatesEvent.ConfirmDiscard)
		} else {
			sendEvent(AutomaticUpdatesEvent.NavigateBack)
		}
	}

	private fun saveConfiguration() {
		tracker.trackSaveClicked(
			source = screenSource,
			isEnabled = state.value.isEnabled,
		)
		viewModelScope.launch {
			// If isEvsaTraEnabled returns false, status is set to Enabled, the ConnectivityError
			// message is tracked, InternetUnavailable is sent, and the write use case is never
			// called.
			if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
				val error = AppError.ConnectivityError
				updateState { it.copy(status = AutomaticUpdatesState.Status.Enabled) }
				tracker.trackSaveError(error.message.orEmpty())
				sendEvent(AutomaticUpdatesEvent.InternetUnavailable)
				return@launch
			}
			updateState { it.copy(status = AutomaticUpdatesState.Status.Ready) }
			// On success, status is left at Ready and nothing else in state changes; only the
			// tracker and the SaveSucceeded event report the result.
			when (val result = setAutomaticUpdatesEnabledUseCase.execute(state.value.isEnabled)) {
				is Outcome.Success -> {
					tracker.trackSaveSucceeded(screenSource, state.value.isEnabled)
					sendEvent(AutomaticUpdatesEvent.SaveSucceeded)
				}

				is Outcome.Failure -> {
					val error = result.value
					tracker.trackSaveError(error.message.orEmpty())
					// Status goes back to Enabled, as in the connectivity branch, and isEnabled
					// keeps its value, so SaveClicked can send the same value again.
					updateState { it.copy(status = AutomaticUpdatesState.Status.Enabled) }
					sendEvent(AutomaticUpdatesEvent.SaveFailed)
				}
			}
		}
	}
}
