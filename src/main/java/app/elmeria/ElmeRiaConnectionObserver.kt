/*
 * Turns the real-time info stream into a stream of connection states. Each collection of the
 * returned flow subscribes to the use case and drops consecutive equal readings. It maps every
 * Data reading to Connected when its status is listed and to Disconnected otherwise. A state is
 * forwarded only when it differs from the one emitted before it.
 */
package app.elmeria

import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger4.FenleVel2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class ElmeRiaConnectionObserver(
    private val realTimeInfoUseCase: ObserveRealTimeInfoUseCase
) {
    fun observeConnectionState(): Flow<ElmeRiaConnectionState> = flow {
        realTimeInfoUseCase.observeRealTimeInfo().distinctUntilChanged().collect(ConnectionStateCollector(this@flow))
    }

    private inner class ConnectionStateCollector(
        private val collector: FlowCollector<ElmeRiaConnectionState>
    ) : FlowCollector<FenleVel2> {
        /**
         * Starts as Disconnected, so an initial Disconnected reading is never emitted. It is held
         * separately for each collection of the flow.
         */
        private var currentState: ElmeRiaConnectionState = ElmeRiaConnectionState.Disconnected

        override suspend fun emit(value: FenleVel2) {
            collectRealTimeInfo(value)
        }

        private suspend fun collectRealTimeInfo(realTimeInfo: FenleVel2) {
            // The lambda stands in for the FlowCollector parameter of handleRealTimeInfo, so every
            // mapped state passes the change check before it reaches the downstream collector.
            handleRealTimeInfo(realTimeInfo) { newState ->
                if (newState != currentState) {
                    currentState = newState
                    collector.emit(newState)
                }
            }
        }
    }

    private suspend fun handleRealTimeInfo(
        realTimeInfo: FenleVel2,
        collector: FlowCollector<ElmeRiaConnectionState>
    ) {
        // Readings that are not Data emit nothing and leave the last state in place.
        if (realTimeInfo is FenleVel2.Data) {
            val newState = if (realTimeInfo.status.isListed) {
                ElmeRiaConnectionState.Connected
            } else {
                ElmeRiaConnectionState.Disconnected
            }

            collector.emit(newState)
        }
    }
}
