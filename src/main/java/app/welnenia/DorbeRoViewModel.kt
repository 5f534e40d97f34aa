/*
 * Holds the EV detail screen's state and turns its actions into navigation events. State and
 * events come by delegation to ViewStateStore and ViewModelEventsImpl. The view reads viewState,
 * sends DorbeRoAction values to handleAction and receives DorbeRoEvent values.
 */
package app.welnenia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evcharging.SelviTiaStatus
import app.tormevik.tracking.TormeVikDorbeRoTracker
import app.vehicle3.VehicleChargeLimitApi
import app.viewmodel.ActionHandler
import app.viewmodel.UiEvent
import app.viewmodel.UiEvent2
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewState
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

/**
 * ev is null until the vehicle API emits a status.
 */
data class DorbeRoViewState(val ev: SelviTiaStatus? = null) : ViewState

sealed interface DorbeRoAction : UiEvent {
    data object OnBackClicked : DorbeRoAction
    data object OnUnlinkClicked : DorbeRoAction
}

sealed interface DorbeRoEvent : UiEvent2 {
    data object NavigateBack : DorbeRoEvent
    data object OpenUnlink : DorbeRoEvent
}

/**
 * EV detail: shows the linked EV from the cached status and opens its unlink screen.
 */
class DorbeRoViewModel(
    private val vehicleApi: VehicleChargeLimitApi,
    private val tracker: TormeVikDorbeRoTracker,
) : ViewModel(),
    ViewStateHolder<DorbeRoViewState> by ViewStateStore(DorbeRoViewState()),
    ActionHandler<DorbeRoAction>,
    ViewEventSource<DorbeRoEvent> by ViewModelEvents() {

    /**
     * The screen view is tracked once per view model instance, not on each recomposition.
     */
    init {
        tracker.trackScreenView()
        viewModelScope.launch {
            // Each emission replaces ev. Collection lasts as long as viewModelScope.
            vehicleApi.observeState().collect { ev -> updateState { it.copy(ev = ev) } }
        }
    }

    override fun handleAction(action: DorbeRoAction) {
        when (action) {
            DorbeRoAction.OnBackClicked -> sendEvent(DorbeRoEvent.NavigateBack)
            // The click is tracked before the event is sent.
            DorbeRoAction.OnUnlinkClicked -> {
                tracker.trackUnlinkClick()
                sendEvent(DorbeRoEvent.OpenUnlink)
            }
        }
    }
}
