/*
 * Backs an auto stop settings screen by seeding a displayed settings state from the
 * SavedStateHandle, marked DISABLED, and recording a screen view. Actions passed to onViewAction
 * either change the chosen type or value, or emit one-shot events for saving and going back. A
 * type or value change updates the private fields and, when the state is a Status, the displayed
 * state, which it marks ENABLED. State and events live in a StateHolder and an EventChannel, which
 * the overriding methods simply forward to.
 */
package com.privorio.zenririx.mid.presentation.autostop

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import autostop.EnergyRateLimitType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import midautostop.AutoStopMidStatus
import midautostop.MidAutoStopSettings
import midtracking.MidAutoStopTracker
import mvi.EventChannel
import mvi.EventfulViewModel
import mvi.StateHolder
import mvi.StatefulViewModel

class MidAutoStopViewModel(
    private val tracker: MidAutoStopTracker,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    EventfulViewModel<AboutTheAppTracker> ,
    StatefulViewModel<AboutTheAppAction> {

    /**
     * One-shot results such as AutoStopSaved and NavigateBack go out here, read by the view
     * through getEvents.
     */
    private val events: EventChannel<AboutTheAppTracker> = EventChannel()
    /**
     * Starts as Loading, but init replaces it with a Status at once, so the Status checks in the
     * setters pass unless another state is set later.
     */
    private val state = StateHolder<AboutTheAppAction>(AboutTheAppAction.Loading)

    /**
     * These hold what the user changes on this screen. They start at the stored values shown in
     * the initial state.
     */
    private var autoStopValue: Int = savedStateHandle[KEY_AUTO_STOP_VALUE] ?: 0
    /**
     * A missing key falls back to ENERGY, as the value falls back to 0.
     */
    private var autoStopType: EnergyRateLimitType = savedStateHandle[KEY_AUTO_STOP_TYPE] ?: EnergyRateLimitType.ENERGY

    /**
     * Reads the same key as autoStopValue but never changes, so it keeps the starting value; its
     * first read happens in init.
     */
    private val storedValue: Int by lazy(LazyThreadSafetyMode.NONE) { savedStateHandle[KEY_AUTO_STOP_VALUE] ?: 0 }
    private val storedType: EnergyRateLimitType by lazy(LazyThreadSafetyMode.NONE) { savedStateHandle[KEY_AUTO_STOP_TYPE] ?: EnergyRateLimitType.ENERGY }

    init {
        setState(
            AboutTheAppAction.Status(
                MidAutoStopSettings(
                    autoStopLimit = storedValue,
                    autoStopType = storedType,
                    autoStopStatus = AutoStopMidStatus.DISABLED
                )
            )
        )
        // Runs once per ViewModel instance, after the initial state is set.
        tracker.trackScreenView()
    }

    private fun autoStopLimitToInt(limit: EnergyRateLimitType): Int {
        return when (limit) {
            EnergyRateLimitType.ENERGY -> 0
            // Either type yields 0, so choosing a type through setAutoStopType resets the value to
            // 0.
            EnergyRateLimitType.TIME -> 0
        }
    }

    private fun setAutoStopValue(value: Int) {
        autoStopValue = value
        // The update below builds from this snapshot, not from the lambda argument; if the state
        // is still Loading, only the field changes.
        val currentState = getState().value
        if(currentState is AboutTheAppAction.Status){
            updateState {
                AboutTheAppAction.Status(
                    currentState.autoStop.copy(
                        autoStopLimit = value,
                        autoStopStatus = AutoStopMidStatus.ENABLED
                    )
                )
            }
        }
    }

    /**
     * Tracks the selected auto stop value and type.
     * Finally, sends them as a result event.
     */
    private fun saveAutoStop() {
        // Sends the fields rather than the displayed state, so the values are the stored ones unless
        // the user changed them.
        tracker.trackAutoStopSaved(autoStopType, autoStopValue)
        // Only an event and a tracking call are made here; nothing is written back to the
        // SavedStateHandle.
        sendEvent(AboutTheAppTracker.AutoStopSaved(autoStopValue, autoStopType))
    }

    private fun onBackPressed() {
        sendEvent(AboutTheAppTracker.NavigateBack)
    }

    /**
     * Sets the autoStopType and then update autoStopValue accordingly
     * @param type the AutoStopLimit selected in the sheet. (i.e.: `Energy`, `Time`)
     */
    private fun setAutoStopType(type: EnergyRateLimitType) {
        autoStopType = type
        // Example: switching from ENERGY with value 40 to TIME leaves 0 in both the field and the
        // shown limit.
        autoStopValue = autoStopLimitToInt(autoStopType)
        val currentState = getState().value
        if(currentState is AboutTheAppAction.Status){
            updateState {
                AboutTheAppAction.Status(
                    currentState.autoStop.copy(
                        autoStopLimit = autoStopValue,
                        autoStopType = type,
                        autoStopStatus = AutoStopMidStatus.ENABLED
                    )
                )
            }
        }
    }

    /**
     * Entry point for the view; each action maps to exactly one handler as written below.
     */
    fun onViewAction(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            EnableAutomaticUpdatesSheetEvent.NumberChanged -> onBackPressed()
            EnableAutomaticUpdatesSheetEvent.PasswordChanged -> saveAutoStop()
            is EnableAutomaticUpdatesSheetEvent.ApnChanged -> setAutoStopType(action.type)
            is EnableAutomaticUpdatesSheetEvent.BackClicked -> setAutoStopValue(action.value)
        }
    }

    override fun setState(newState: AboutTheAppAction) {
        state.setState(newState)
    }

    /**
     * Used by both setters, whose lambdas replace the state with one built from an earlier read.
     */
    fun updateState(function: (s: AboutTheAppAction) -> AboutTheAppAction) {
        state.update(function)
    }

    override fun getEvents(): Flow<AboutTheAppTracker> {
        return events.getEvents()
    }

    override fun getState(): StateFlow<AboutTheAppAction> {
        return state.getState()
    }

    override fun sendEvent(event: AboutTheAppTracker) {
        events.sendEvent(event)
    }

    override fun sendEventWithCallback(
        event: AboutTheAppTracker?,
        eventToConsumeCallback: (AboutTheAppTracker) -> Unit
    ) {
        events.sendEventWithCallback(event, eventToConsumeCallback)
    }

    /**
     * These keys must match what the caller puts in the SavedStateHandle, since they seed the
     * starting type and value.
     */
    companion object {
        const val KEY_AUTO_STOP_VALUE = "auto_stop_value"
        const val KEY_AUTO_STOP_TYPE = "auto_stop_type"
    }
}
