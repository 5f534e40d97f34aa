/*
 * Backs a confirmation sheet for a charger action by reading the action and an automation flag
 * from the SavedStateHandle and mapping them once, at construction, to a VelteLioState and an
 * initial screen state. When the user enables, the view model records tracking, emits Completed
 * and passes that VelteLioState to the VelteLioStateHandler. When the user cancels, it emits
 * Dismissed. Screen state lives in a StateHolder exposed as a StateFlow, and one-off events travel
 * through an EventChannel.
 */
package com.privorio.solroria.charger_actions.sheet.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privorio.solroria.evvatix.presentation.VelteLioState
import charging.command.ChargingCommand as ChargerAction
import fv.ActionTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import qv.VelteLioStateHandler
import tf0.NameParser
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

class ChargerActionConfirmationSheetViewModel(
    savedStateHandle: SavedStateHandle,
    private val velteLioStateHandler: VelteLioStateHandler,
    private val tracker: ActionTracker,
) : ViewModel(),
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent>,
    StatefulViewModel<AboutTheAppAction> {
    private val eventChannel = EventChannel<EnableAutomaticUpdatesSheetEvent>()
    private val stateHolder = StateHolder<AboutTheAppAction>(AboutTheAppAction.Idle)

    /**
     * Resolved from the "action" argument without synchronisation, since init reads it on the
     * constructing thread. requireNotNull throws IllegalArgumentException when the key is absent,
     * while a null result from fromValue is handled by init.
     */
    private val chargerAction: ChargerAction? by lazy(LazyThreadSafetyMode.NONE) {
        val rawAction: String? = savedStateHandle["action"]
        // Decode the argument, keeping the raw value when decoding fails
        val decodedAction = rawAction?.let {
            try {
                NameParser.decode(it) as String
            } catch (e: NumberFormatException) {
                it
            }
        }
        ChargerAction.fromValue(requireNotNull(decodedAction))
    }
    /**
     * A missing key defaults to false; the flag is passed into every VelteLioState except the one
     * for STOP_BACKUP_POWER.
     */
    private val hasAutomations: Boolean by lazy(LazyThreadSafetyMode.NONE) { savedStateHandle["hasAutomations"] ?: false }

    /**
     * Assigned exactly once in init and sent to the handler only when the user enables.
     */
    private val velteLio: VelteLioState

    init {
        // Tracking runs in its own coroutine, so the state below is set without waiting for it.
        viewModelScope.launch { tracker.trackShown() }

        // Every branch assigns the val velteLio, so a new ChargerAction value needs its own
        // branch here or this will not compile.
        when (chargerAction) {
            ChargerAction.START_CHARGING -> {
                velteLio = VelteLioState.StartCharging(hasAutomations = hasAutomations)
                setState(AboutTheAppAction.Charging)
            }

            ChargerAction.START_DISCHARGING -> {
                velteLio = VelteLioState.StartDischarging(hasAutomations = hasAutomations)
                setState(AboutTheAppAction.Status)
            }

            ChargerAction.STOP_BACKUP_POWER -> {
                velteLio = VelteLioState.StopPrineNix
                setState(AboutTheAppAction.PrineNix)
            }

            ChargerAction.STOP_DISCHARGING -> {
                velteLio = VelteLioState.StopDischarging(hasAutomations = hasAutomations)
                setState(AboutTheAppAction.Stopped)
            }

            // A null action also takes this branch, so the sheet falls back to the stop-charging
            // state with Idle.
            ChargerAction.STOP_CHARGING, null -> {
                velteLio = VelteLioState.StopCharging(hasAutomations = hasAutomations)
                setState(AboutTheAppAction.Idle)
            }
        }
    }

    fun onViewAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.Enable -> {
                viewModelScope.launch {
                    // trackEnable is awaited first, so Completed is emitted only after tracking
                    // returns, and the event goes out before updateVelteLio is called.
                    tracker.trackEnable()

                    sendEvent(EnableAutomaticUpdatesSheetEvent.Completed)
                    velteLioStateHandler.updateVelteLio(velteLio = velteLio)
                }
            }

            EnableAutomaticUpdatesSheetAction.Cancel -> {
                // Unlike Enable, tracking is not awaited: Dismissed is sent right away and nothing
                // reaches the handler.
                viewModelScope.launch { tracker.trackCancel() }

                sendEvent(EnableAutomaticUpdatesSheetEvent.Dismissed)
            }
        }
    }

    /**
     * These overrides only forward to stateHolder and eventChannel to satisfy the two view-model
     * interfaces.
     */
    override fun setState(newState: AboutTheAppAction) = stateHolder.setState(newState)

    override fun getEvent(): Flow<EnableAutomaticUpdatesSheetEvent> = eventChannel.getEvent()

    override fun getState(): StateFlow<AboutTheAppAction> = stateHolder.getState()

    override fun sendEvent(event: EnableAutomaticUpdatesSheetEvent) = eventChannel.sendEvent(event)

    override fun consumeEvent(
        event: EnableAutomaticUpdatesSheetEvent?,
        eventToConsumeCallback: (EnableAutomaticUpdatesSheetEvent) -> Unit,
    ) = eventChannel.consumeEvent(event = event, eventToConsumeCallback = eventToConsumeCallback)
}
