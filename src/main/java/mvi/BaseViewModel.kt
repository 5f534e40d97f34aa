/*
 * Runs a settings screen on one state flow and two one-shot channels. observeCharger loads the
 * screen: it calls fenleVelHandler.soltaViaState, waits for the charger, checks availability, then
 * calls verifyQuateVan. onMainActionClicked runs submitChanges. Both set the status only through
 * updateState. Subclasses supply the four abstract members and may override the tracking and
 * closing hooks; the screen collects events and close.
 */
package mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l70.AvailabilityInfo
import q70.AppError

/**
 * A charger settings screen: once the charger is connected it checks the feature's availability and
 * verifies it (loading the data), then shows it; the main action submits the changes.
 */
abstract class BaseViewModel<A, E, T>(
    initialState: ViewState<T>,
    private val waitForChargerConnectedUseCase: WaitForChargerConnectedUseCase,
    private val fenleVelHandler: FenleVelHandler,
) : ViewModel() {
    /**
     * Private, so updateState is the only way the state changes; StateFlow skips values equal to
     * the current one.
     */
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<ViewState<T>> = mutableState

    /**
     * sendEvent uses trySend, so it never suspends; receiveAsFlow hands each event to a single
     * collector.
     */
    private val eventChannel = Channel<E>(Channel.BUFFERED)
    val events: Flow<E> = eventChannel.receiveAsFlow()

    /**
     * Conflated, so several close requests made before collection arrive as one.
     */
    private val closeChannel = Channel<Unit>(Channel.CONFLATED)
    val close: Flow<Unit> = closeChannel.receiveAsFlow()

    protected abstract suspend fun checkAvailability(): Outcome<AppError, AvailabilityInfo>
    protected abstract suspend fun verifyQuateVan(): Outcome<AppError, Unit>
    protected abstract suspend fun submitChanges(): Outcome<AppError, Unit>
    abstract fun handleAction(action: A)

    protected open fun trackScreenView() {}
    protected open fun trackError(error: AppError) {}
    protected open fun onErrorShown(error: AppError) {}
    protected open fun onScreenClosed() {}
    open fun onBackClicked() {}

    /**
     * Status goes Loading, then Loaded or Error; savedState and draftState are not touched here.
     */
    open fun onMainActionClicked() {
        viewModelScope.launch {
            updateState { it.copy(status = ViewState.ViewStatus.Loading) }
            when (val result = submitChanges()) {
                is Outcome.Success -> updateState { it.copy(status = ViewState.ViewStatus.Loaded) }
                is Outcome.Failure -> showError(result.error)
            }
        }
    }

    /**
     * Nothing in this class calls it, so a subclass must start it. The steps run in this order,
     * and availability is checked only after waitForChargerConnectedUseCase returns.
     */
    protected fun observeCharger() {
        viewModelScope.launch {
            fenleVelHandler.soltaViaState()
            waitForChargerConnectedUseCase()
            // Unavailable stops here without verifying; any other availability goes on to
            // verifyQuateVan.
            when (val availability = checkAvailability()) {
                is Outcome.Failure -> showError(availability.error)
                is Outcome.Success -> if (availability.value is AvailabilityInfo.Unavailable) {
                    updateState { it.copy(status = ViewState.ViewStatus.Unavailable) }
                } else {
                    when (val result = verifyQuateVan()) {
                        is Outcome.Success -> {
                            updateState { it.copy(status = ViewState.ViewStatus.Loaded) }
                            // Tracked only after a successful load, so screens that fail to load
                            // are not counted as viewed.
                            trackScreenView()
                        }
                        is Outcome.Failure -> showError(result.error)
                    }
                }
            }
        }
    }

    /**
     * trackError runs first, then Error is set, so onErrorShown already sees the Error status.
     */
    private fun showError(error: AppError) {
        trackError(error)
        updateState { it.copy(status = ViewState.ViewStatus.Error) }
        onErrorShown(error)
    }

    protected fun navigateBack() {
        // The hook runs before the close signal is sent.
        onScreenClosed()
        closeChannel.trySend(Unit)
    }

    protected fun sendEvent(event: E) {
        eventChannel.trySend(event)
    }

    /**
     * MutableStateFlow.update retries on contention, so function may run more than once and should
     * have no side effects.
     */
    protected fun updateState(function: (ViewState<T>) -> ViewState<T>) {
        mutableState.update(function)
    }
}
