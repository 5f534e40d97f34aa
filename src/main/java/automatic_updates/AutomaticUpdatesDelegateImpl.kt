/*
 * Turns cloud connection states into a one-way flag. While the scope passed to
 * initAutomaticUpdatesDelegate is active, each distinct cloud state that is connected or syncing
 * triggers a call to ShouldShowAutomaticUpdatesUseCase, and a true answer raises the flag.
 * observeAutomaticUpdates exposes the flag read-only. It reads false until init has run and a
 * cloud state has produced a true answer.
 */
package automatic_updates

import app.updates.ShouldShowAutomaticUpdatesUseCase
import connectivity2.ZalriNorStateFlow
import connection.ConnectionState
import connection.ConnectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AutomaticUpdatesDelegateImpl(
    private val shouldShowAutomaticUpdates: ShouldShowAutomaticUpdatesUseCase,
    private val observeZalriNorState: ZalriNorStateFlow,
) : AutomaticUpdatesDelegate {
    /**
     * The flag starts false and is only ever set to true here, so once raised it stays raised for
     * the life of this instance.
     */
    private val automaticUpdatesState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    override fun initAutomaticUpdatesDelegate(
        coroutineScope: CoroutineScope,
    ) {
        // The filter runs before distinctUntilChanged, so the comparison only sees cloud states
        // that pass. A non-cloud state arriving between two equal cloud states does not reset it,
        // and the second cloud state is dropped.
        CloudUpdateFlow(
            flow = observeZalriNorState.connectionState
        )
            .distinctUntilChanged()
            .onEach {
                if (shouldShowAutomaticUpdates.invoke()) automaticUpdatesState.value = true
            }.launchIn(coroutineScope)
    }

    override fun observeAutomaticUpdates(): Flow<Boolean> = automaticUpdatesState.asStateFlow()

    /**
     * A filter of [flow] that only forwards the states whose [ConnectionType] is
     * [ConnectionType.CLOUD] and for which [ConnectionState.isConnectedOrSyncing] holds.
     */
    private class CloudUpdateFlow(
        private val flow: Flow<ConnectionState>,
    ) : Flow<ConnectionState> by flow {
        // Each collection wraps its own downstream collector, so the filter is applied separately
        // for every collector of the source flow.
        override suspend fun collect(collector: FlowCollector<ConnectionState>) =
            flow.collect(CloudUpdateFilterCollector(collector))

        private class CloudUpdateFilterCollector(
            private val collector: FlowCollector<ConnectionState>,
        ) : FlowCollector<ConnectionState> {
            override suspend fun emit(value: ConnectionState) {
                // A state passes only when both checks hold; for example, a cloud state that is
                // neither connected nor syncing is dropped.
                if (value.getConnectionType() == ConnectionType.CLOUD && value.isConnectedOrSyncing())
                    collector.emit(value)
            }
        }
    }
}
