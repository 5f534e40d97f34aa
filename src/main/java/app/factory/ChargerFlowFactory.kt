package app.factory

import app.charger.events.ChargerEvent
import app.obtarex.SymeToType
import app.ui.tags.UpdateState
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class ChargerFlowFactory {
    /**
     * Returns a new event source on every call, so callers never share one.
     */
    fun createEmptyState(): ViewEventSource<ChargerEvent> {
        return ViewModelEvents<ChargerEvent>()
    }

    /**
     * Initial state is an update check in progress with an empty latest version and the hotspot
     * update type.
     */
    fun createDefaultConfig(): ViewStateHolder<UpdateState> {
        return ViewStateStore(
            initialState = UpdateState.CheckingForUpdate(
                latestVersion = "",
                symeToMethod = SymeToType.HOTSPOT,
            )
        )
    }
}
