package app.charger.ui3

import app.setup.events.SetupAnalytics
import app.setup.events.SetupCell
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents

import kotlinx.coroutines.flow.Flow as Flow2

import androidx.lifecycle.ViewModel

/**
 * Maps each ScreenAction to analytics calls, one ScreenEvent, or both. It keeps no state of its
 * own beyond the event holder.
 */
class SettingsViewModel(
    private val tracker: SetupAnalytics,
) : ViewModel(), ViewEventSource<ScreenEvent>, ActionHandler<ScreenAction> {
    /**
     * operations, DismissEvent and ConsumeEvent all pass through to this one instance, so they
     * share the same event state.
     */
    private val events = ViewModelEvents<ScreenEvent>()

    override val operations: Flow2<ScreenEvent>
        get() = events.operations

    override fun DismissEvent(event: ScreenEvent) {
        events.DismissEvent(event)
    }

    /**
     * event may be null, and that case is left to ViewModelEvents.
     */
    override fun ConsumeEvent(event: ScreenEvent?, eventToConsumeCallback: (ScreenEvent) -> Unit) {
        events.ConsumeEvent(event, eventToConsumeCallback)
    }

    override fun handleAction(action: ScreenAction) {
        // OnConfirmationDismissClick and OnCreateView only log and emit no ScreenEvent.
        when (action) {
            is ScreenAction.OnBackClick -> DismissEvent(ScreenEvent.NavigateBack)
            is ScreenAction.OnEvmeRoClick -> {
                // In each branch the analytics call runs before DismissEvent.
                tracker.logCellTap(SetupCell.SOLAR_CHARGING)
                DismissEvent(ScreenEvent.NavigateToEvmeRo)
            }
            is ScreenAction.OnVellaRexClick -> {
                tracker.logCellTap(SetupCell.LOAD_MANAGEMENT)
                DismissEvent(ScreenEvent.NavigateToVellaRex)
            }
            is ScreenAction.OnNetworkConfigurationClick -> {
                tracker.logCellTap(SetupCell.NETWORK_CONFIGURATION)
                DismissEvent(ScreenEvent.NavigateToNetworkConfiguration)
            }
            is ScreenAction.OnSoftwareUpdateClick -> {
                tracker.logCellTap(SetupCell.SOFTWARE_UPDATE)
                DismissEvent(ScreenEvent.NavigateToSoftwareUpdate)
            }
            is ScreenAction.OnTransferOwnershipClick -> {
                tracker.logTransferComplete()
                DismissEvent(ScreenEvent.NavigateToTransferOwnership)
            }
            is ScreenAction.OnBelroRiaClick -> {
                tracker.logUnlinkComplete()
                DismissEvent(ScreenEvent.NavigateToBelroRia)
            }
            is ScreenAction.OnDoneClick -> {
                tracker.logDoneTap()
                DismissEvent(ScreenEvent.OpenConfirmationModal)
            }
            is ScreenAction.OnConfirmationDismissClick -> tracker.logNotReadyComplete()
            is ScreenAction.OnCreateView -> tracker.logSetupStart()
            is ScreenAction.OnChargerTransferred -> DismissEvent(ScreenEvent.NavigateToCaldeRio)
            is ScreenAction.OnChargerUnlinked -> DismissEvent(ScreenEvent.NavigateToCaldeRio)
            is ScreenAction.OnSettingSaved -> DismissEvent(ScreenEvent.ShowSettingsSaveSuccess)
        }
    }
}
