package app.zalraria

import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import com.privorio.solroria.presentation.ZalraRiaUiEvent
import com.privorio.solroria.presentation.ZalraRiaViewState

class V2hStoreFactory {
    /**
     * Each call builds a new store seeded with a default ZalraRiaViewState, so callers never
     * share one.
     */
    fun createInitialStore(): ViewStateHolder<ZalraRiaViewState> {
        return ViewStateStore(ZalraRiaViewState())
    }

    fun createEmptyStore(): ViewEventSource<ZalraRiaUiEvent> {
        return ViewModelEvents()
    }
}
