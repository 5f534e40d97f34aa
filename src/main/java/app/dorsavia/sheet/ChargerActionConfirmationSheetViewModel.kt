/*
 * Backs a confirmation sheet for a charger command. It reads the command and an automation flag
 * from the saved arguments, keeps the matching ChargerAction as pendingAction, and sets the sheet
 * state that picks the title, button and description texts. A state store and an event store sit
 * behind the ViewStateHolder and ViewEventSource interfaces. User input arrives through
 * handleAction: Cancel tracks the cancel and sends a back event, while Confirm tracks, sends a
 * dismiss event, then dispatches the pending action to the real-time state handler.
 */
package app.dorsavia.sheet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorvolio.ChargerAction
import app.text.normalizeText
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.actions.tracker.ChargerActionConfirmationTracker
import solroria.realtime_status.RealTimeStateHandlerImpl
import charging.command.ChargingCommand
import kotlinx.coroutines.launch

class ChargerActionConfirmationSheetViewModel(
    savedStateHandle: SavedStateHandle,
    private val velteLioStateHandler: RealTimeStateHandlerImpl,
    private val tracker: ChargerActionConfirmationTracker
) : ViewModel(),
    ViewEventSource<ChargerActionUiEvent>,
    ActionHandler<ChargerActionViewAction>,
    ViewStateHolder<ConfirmationSheetState> {

    private val eventStore = ViewModelEvents<ChargerActionUiEvent>()
    /**
     * The stop-charging start state only holds until init runs, since each branch of the when in
     * init replaces it.
     */
    private val stateStore = ViewStateStore<ConfirmationSheetState>(
        initialState = ConfirmationSheetState.AskConfirmationToStopCharging
    )
    /**
     * First read happens in init while the view model is being built; LazyThreadSafetyMode.NONE
     * means the lazy does no synchronization.
     */
    private val action: ChargingCommand? by lazy(LazyThreadSafetyMode.NONE) {
        // If normalizeText throws NumberFormatException, the raw string is kept, so fromValue
        // still gets a value rather than nothing.
        val normalizedActionValue = savedStateHandle.get<String>("action")?.let { rawActionValue ->
            try {
                rawActionValue.normalizeText()
            } catch (e: NumberFormatException) {
                // keep the raw value when it can't be normalized
                rawActionValue
            }
        }
        // A missing "action" argument makes requireNotNull throw IllegalArgumentException during
        // construction, so only a null returned by fromValue reaches the null branch in init.
        ChargingCommand.fromValue(requireNotNull(normalizedActionValue))
    }
    private val hasAutomations: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // An absent flag is treated as false.
        savedStateHandle.get<Boolean>("hasAutomations") ?: false
    }
    /**
     * Assigned once in init; the when must cover null and every ChargingCommand for this val to be
     * definitely assigned, so a new command needs its own branch.
     */
    private val pendingAction: ChargerAction

    init {
        viewModelScope.launch {
            // Launched in a coroutine, so the state below is set without waiting for screen
            // tracking.
            tracker.trackScreen()
        }
        when (action) {
            ChargingCommand.START_CHARGING -> {
                pendingAction = ChargerAction.StartChargingClicked(hasAutomations)
                showStartChargingConfirmation()
            }

            ChargingCommand.START_DISCHARGING -> {
                pendingAction = ChargerAction.StartDischargingClicked(hasAutomations)
                showStartDischargingConfirmation()
            }

            // A null command gets the same stop-charging confirmation as the placeholder start
            // state.
            null, ChargingCommand.STOP_CHARGING -> {
                pendingAction = ChargerAction.StopChargingClicked(hasAutomations)
                showStopChargingConfirmation()
            }

            ChargingCommand.STOP_DISCHARGING -> {
                pendingAction = ChargerAction.StopDischargingClicked(hasAutomations)
                showStopDischargingConfirmation()
            }

            // Unlike the other branches, this action carries no hasAutomations flag.
            ChargingCommand.STOP_BACKUP_POWER -> {
                pendingAction = ChargerAction.StopPrineNixClicked
                showStopPrineNixConfirmation()
            }
        }
    }

    private fun showStartChargingConfirmation() {
        setState(ConfirmationSheetState.AskConfirmationToStartCharging)
    }

    private fun showStartDischargingConfirmation() {
        setState(ConfirmationSheetState.AskConfirmationToStartDischarging)
    }

    private fun showStopPrineNixConfirmation() {
        setState(ConfirmationSheetState.AskConfirmationToStopPrineNix)
    }

    private fun showStopChargingConfirmation() {
        setState(ConfirmationSheetState.AskConfirmationToStopCharging)
    }

    private fun showStopDischargingConfirmation() {
        setState(ConfirmationSheetState.AskConfirmationToStopDischarging)
    }

    override val viewState get() = stateStore.viewState

    override fun setState(newState: ConfirmationSheetState) {
        stateStore.setState(newState)
    }

    override fun updateState(function: ConfirmationSheetState.() -> ConfirmationSheetState) {
        stateStore.updateState(function)
    }

    override fun getEvents() = eventStore.getEvents()

    override fun sendEvent(event: ChargerActionUiEvent) {
        eventStore.sendEvent(event)
    }

    override fun consumeEvent(event: ChargerActionUiEvent?, eventToConsumeCallback: (ChargerActionUiEvent) -> Unit) {
        eventStore.consumeEvent(event, eventToConsumeCallback)
    }

    override fun handleAction(action: ChargerActionViewAction) {
        when (action) {
            ChargerActionViewAction.Cancel -> {
                // The cancel tracking runs on its own, so BackEvent is sent right away and may go
                // out before tracking finishes.
                viewModelScope.launch {
                    tracker.trackCancel()
                }
                sendEvent(ChargerActionUiEvent.BackEvent)
            }

            ChargerActionViewAction.Confirm -> {
                // In this single coroutine the order is fixed: confirm is tracked, the sheet is
                // told to dismiss, and the pending action is dispatched only after trackConfirm
                // returns.
                viewModelScope.launch {
                    tracker.trackConfirm()
                    sendEvent(ChargerActionUiEvent.DismissEvent)
                    velteLioStateHandler.dispatch(action = pendingAction)
                }
            }
        }
    }
}
