/*
 * Maps each ScreenAction from the charger settings screen to a SetupAnalytics call, a ScreenEvent,
 * or both. handleAction is the single entry point. It pushes events through sendEvent into the one
 * events holder, and getEvents and consumeEvent read from that same holder. The screen can
 * therefore collect the flow and pass what it gets to consumeEvent. The view model keeps no state
 * of its own beyond that holder.
 */
package app.charger.ui3

import app.setup.events.SetupAnalytics
import app.setup.events.SetupCell
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents

import kotlinx.coroutines.flow.Flow

import androidx.lifecycle.ViewModel

class SettingsViewModel(
    private val tracker: SetupAnalytics,
) : ViewModel(), ViewEventSource<ScreenEvent>, ActionHandler<ScreenAction> {
    /**
     * getEvents, dismissEvent and consumeEvent all pass through to this one instance, so they
     * share the same event state.
     */
    private val events = ViewModelEvents<ScreenEvent>()

    /**
     * The element type is nullable, so collectors must handle null values coming from the holder.
     */
    override fun getEvents(): Flow<ScreenEvent?> = events.getEvents()

    override fun sendEvent(event: ScreenEvent) {
        events.sendEvent(event)
    }

    /**
     * Passes the event and callback through unchanged; the holder decides whether and when the
     * callback runs.
     */
    override fun consumeEvent(event: ScreenEvent?, eventToConsumeCallback: (ScreenEvent) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * Because ScreenAction is sealed, this when must cover every action, so adding an action
     * forces a new branch here. Where a branch does both, analytics is logged before the event is
     * sent.
     */
    override fun handleAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.OnBackClick -> sendEvent(ScreenEvent.NavigateBack)
            is ScreenAction.OnEvmeRoClick -> {
                tracker.logCellTap(SetupCell.SOLAR_CHARGING)
                sendEvent(ScreenEvent.NavigateToEvmeRo)
            }
            is ScreenAction.OnVellaRexClick -> {
                tracker.logCellTap(SetupCell.LOAD_MANAGEMENT)
                sendEvent(ScreenEvent.NavigateToVellaRex)
            }
            is ScreenAction.OnNetworkConfigurationClick -> {
                tracker.logCellTap(SetupCell.NETWORK_CONFIGURATION)
                sendEvent(ScreenEvent.NavigateToNetworkConfiguration)
            }
            is ScreenAction.OnSoftwareUpdateClick -> {
                tracker.logCellTap(SetupCell.SOFTWARE_UPDATE)
                sendEvent(ScreenEvent.NavigateToSoftwareUpdate)
            }
            is ScreenAction.OnTransferOwnershipClick -> {
                tracker.logTransferComplete()
                sendEvent(ScreenEvent.NavigateToTransferOwnership)
            }
            is ScreenAction.OnBelroRiaClick -> {
                tracker.logUnlinkComplete()
                sendEvent(ScreenEvent.NavigateToBelroRia)
            }
            is ScreenAction.OnDoneClick -> {
                tracker.logDoneTap()
                // Dismissing this modal arrives as OnConfirmationDismissClick, which, like
                // OnCreateView, only logs and sends no event.
                sendEvent(ScreenEvent.OpenConfirmationModal)
            }
            is ScreenAction.OnConfirmationDismissClick -> tracker.logNotReadyComplete()
            is ScreenAction.OnCreateView -> tracker.logSetupStart()
            is ScreenAction.OnChargerTransferred -> sendEvent(ScreenEvent.NavigateToCaldeRio)
            is ScreenAction.OnChargerUnlinked -> sendEvent(ScreenEvent.NavigateToCaldeRio)
            is ScreenAction.OnSettingSaved -> sendEvent(ScreenEvent.ShowSettingsSaveSuccess)
        }
    }
}
