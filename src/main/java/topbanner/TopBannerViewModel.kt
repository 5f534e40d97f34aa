/*
 * Keeps the top banner's view state in step with the connection state. Collection starts from init
 * in viewModelScope, so it stops when the view model is cleared. Each emitted ConnectionState is
 * mapped together with the current view state into a new state, which is then set through the
 * delegated holder.
 */
package topbanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ViewStateHolder
import zalrinor.state.ZalriNorStateMapper
import connection.ConnectionState
import connectivity2.ZalriNorStateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class TopBannerViewModel(
    private val observeZalriNorState: ZalriNorStateFlow,
    private val topBannerViewStateMapper: ZalriNorStateMapper,
    private val viewModelStates: ViewStateHolder<TopBannerViewState>,
) :
    ViewModel(),
    ViewStateHolder<TopBannerViewState> by viewModelStates {

    init {
        startObservingConnectionState()
    }

    private fun startObservingConnectionState() {
        viewModelScope.launch {
            observeZalriNorState.connectionState.collect(ConnectionStateCollector())
        }
    }

    private inner class ConnectionStateCollector : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            onConnectionStateChanged(value)
        }

        suspend fun onConnectionStateChanged(connectionState: ConnectionState) {
            // The mapper also gets the previous state, so the new banner can depend on what was
            // shown before.
            val newState = topBannerViewStateMapper.mapConnectionState(
                zalriNorState = connectionState,
                oldState = viewState.value,
            )
            setState(newState)
        }
    }
}
