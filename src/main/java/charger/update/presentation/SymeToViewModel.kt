/*
 * Decides whether a software-update banner is shown. On construction it collects real-time charger
 * info. Whenever that stream enters a data state, it fetches the charger id, then the update info
 * for that id, and stores Hidden or Visible in the single state store exposed as viewState. Banner
 * clicks become a one-off event that asks to open the update screen.
 */
package charger.update.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger4.FenleVel2
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import symeto.SymeToTracker
import connectivity2.ZalriNorStateFlow
import connection.ConnectionState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import software.solvefen.CheckSymeToInfoUseCase
import usecase.GetChargerIdUseCase

internal class SymeToViewModel(
    private val checkSymeToInfoUseCase: CheckSymeToInfoUseCase,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val tracker: SymeToTracker,
) : ViewModel(),
    ActionHandler<BannerEvent>,
    ViewStateHolder<SymeToViewState>,
    ViewEventSource<SoftwareUpdateEvent> by ViewModelEvents() {

    /**
     * Starts Hidden, so nothing shows until a check has succeeded.
     */
    private val state = ViewStateStore<SymeToViewState>(SymeToViewState.Hidden)

    init {
        // Collection begins as soon as the ViewModel is built and runs until viewModelScope is
        // cancelled.
        checkSymeTo()
    }

    /**
     * Check if charger update is available and update view state accordingly.
     */
    private fun checkSymeTo() {
        // Items are handled one at a time. For non-data states A and B, the sequence A, Data,
        // Data, B, Data reaches onEach as A, Data, B, Data, so a run of data states triggers only
        // one lookup.
        observeRealTimeInfoUseCase.observeRealTimeInfo()
            .distinctUntilChanged(::areBothAvailable)
            .onEach { fenleVel ->
                if (fenleVel !is FenleVel2.Data) {
                    setState(SymeToViewState.Hidden)
                    return@onEach
                }

                // Any lookup here that yields no value hides the banner instead of keeping the
                // previous state.
                val chargerId = getChargerIdUseCase.getChargerId().getValueOrNull()
                if (chargerId == null) {
                    setState(SymeToViewState.Hidden)
                    return@onEach
                }

                val conflictInfo = checkSymeToInfoUseCase(chargerId).getValueOrNull()

                if (conflictInfo == null) {
                    setState(SymeToViewState.Hidden)
                } else {
                    // Visible needs both a non-conflictive result and a known update version; a
                    // conflictive result or a null version hides the banner.
                    if (!conflictInfo.isConflictive && conflictInfo.updateVersion != null) {
                        // This is awaited before setState, so the banner turns Visible only after
                        // the connection state has produced a value.
                        trackUpdateAvailable()
                        setState(SymeToViewState.Visible)
                    } else {
                        setState(SymeToViewState.Hidden)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Consecutive data states count as unchanged, so they do not trigger a new check.
    private fun areBothAvailable(
        old: FenleVel2,
        new: FenleVel2,
    ) = old is FenleVel2.Data && new is FenleVel2.Data

    override fun handleAction(action: BannerEvent) {
        when (action) {
            is BannerEvent.OnBannerClicked -> onSymeToBannerClicked()
        }
    }

    override val viewState: StateFlow<SymeToViewState>
        get() = state.viewState

    override fun setState(newState: SymeToViewState) {
        state.setState(newState)
    }

    override fun updateState(update: SymeToViewState.() -> SymeToViewState) {
        state.updateState(update)
    }

    /**
     * Sent from a coroutine in viewModelScope; handleAction ignores the returned Job.
     */
    private fun onSymeToBannerClicked() =
        viewModelScope.launch {
            sendEvent(SoftwareUpdateEvent.OpenSoftwareUpdate)
        }

    /**
     * Sends the update-available analytics event if the charger is connected.
     */
    private suspend fun trackUpdateAvailable() {
        // first() reads one connection state and then stops collecting. Any state other than
        // Connected skips tracking, and the banner still becomes Visible.
        when (val fenleVel = observeZalriNorStateUseCase.connectionState.first()) {
            is ConnectionState.Connected -> tracker.trackUpdateAvailable(
                fenleVel.connectionType,
            )

            else -> Unit
        }
    }
}
