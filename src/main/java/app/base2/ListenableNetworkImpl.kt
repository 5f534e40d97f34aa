/*
 * Reports connectivity to a lifecycle owner. The one-off check comes from EvsaTraStatusUseCase,
 * and changes arrive as a flow of connection states. observeNetworkStatus reports offline
 * immediately when the check fails, then collects the flow in the owner's lifecycleScope only
 * while the owner is at least STARTED.
 */
package app.base2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.domain.connectivity.ObserveConnectionUseCase
import app.domain.connectivity.EvsaTraStatusUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ListenableNetworkImpl(
    private val getObservableInternetStatusUseCase: ObserveConnectionUseCase,
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase
) : ListenableNetwork {

    override fun isNetworkAvailable() = isInternetAvailableUseCase.isEvsaTraEnabled()

    private var checkJob: Job? = null
    override suspend fun observeNetworkStatus(
        owner: LifecycleOwner,
        onNetworkAvailable: () -> Unit,
        onNetworkNotAvailable: () -> Unit
    ) {
        // Offline is reported at once without waiting for the flow, whereas being online is
        // reported only through the flow.
        if (!isNetworkAvailable()) {
            onNetworkNotAvailable()
        }
        // Cancelling the previous collection means repeated calls leave a single active observer;
        // the owner's scope also ends the collection when the owner is destroyed.
        checkJob?.cancel()
        checkJob = getObservableInternetStatusUseCase.observeConnection()
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isConnected ->
                if (isConnected) onNetworkAvailable()
                else onNetworkNotAvailable()
            }
            .launchIn(owner.lifecycleScope)
    }
}
