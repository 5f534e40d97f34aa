package app.welbevia

import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.result.OperationResult as Outcome
import app.screen.AppScreen
import domain.usecase2.ConnectChargerWifiNetworkUseCase

/**
 * Delegate responsible for all business logic in the Join Wifi Network screen, including processing user interactions
 * ([onAction]), configuring preselected [onNetworkSelected], tracking [WelbeViaTracker] analytic events and taking
 * action on the final join step.
 */
class JoinWifiNetworkDelegate(
  private val tracker: WelbeViaTracker,
  private val setChargerWifiNetworkUseCase: ConnectChargerWifiNetworkUseCase,
) {
  /**
   * Listener to be notified of critical state differences in the Join Wifi Network flow.
   */
  interface EventsListener {

    /**
     * Notifies that the Join Wifi Network flow completed successfully.
     */
    fun onJoinSucceeded()

    /**
     * Notifies that the Join Wifi Network process has failed.
     */
    fun onJoinFailed()
  }

  /**
   * One replayed value lets currentValues and latestState read back the last state. The extra
   * buffer slot lets tryEmit succeed from non-suspending code while a collector is one value
   * behind.
   */
  private val stateFlow = MutableSharedFlow<JoinWifiNetworkState>(
    replay = 1,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )
  val state: SharedFlow<JoinWifiNetworkState>
    get() = stateFlow.asSharedFlow()

  /**
   * start must run before onNetworkSelected or onAction, otherwise reading these throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var scope: CoroutineScope
  private lateinit var eventsListener: EventsListener
  private lateinit var trackingSource: AppScreen

  // Latest emitted state; fails when nothing has been emitted yet.
  private val latestState: JoinWifiNetworkState
    get() = stateFlow.replayCache.last()

  /**
   * Falls back to the empty state, so update works even before any network has been selected.
   */
  private val currentValues: JoinWifiNetworkState
    get() = stateFlow.replayCache.lastOrNull() ?: JoinWifiNetworkState.empty()

  /**
   * Initializes the delegate with required fields and configuration.
   *
   * @param coroutineScope Scope for coroutine execution.
   * @param eventsListener Listener of the result of the join action and other critical events.
   * @param trackingSource Screen from where the flow was launched for analytic tracking.
   */
  fun start(
    coroutineScope: CoroutineScope,
    eventsListener: EventsListener,
    trackingSource: AppScreen,
  ) {
    this.scope = coroutineScope
    this.eventsListener = eventsListener
    this.trackingSource = trackingSource
  }

  /**
   * Configures the initial state with a preselected [ssid].
   */
  fun onNetworkSelected(ssid: String, isSecured: Boolean) {
    tracker.trackPasswordSetup(trackingSource)
    update { withSelectedNetwork(ssid, isSecured) }
  }

  /**
   * Processes UI events.
   */
  fun onAction(action: WifiViewEvent.JoinNetworkEvent) = when (action) {
    is WifiViewEvent.JoinNetworkEvent.OnJoinNetworkClicked -> requestToJoinNetwork()
    is WifiViewEvent.JoinNetworkEvent.OnPasswordChanged -> updatePassword(action.value)
  }

  /**
   * Builds on empty() rather than the current state, so choosing a network clears any earlier
   * password, joining flag and failure flag.
   */
  private fun withSelectedNetwork(ssid: String, isSecured: Boolean): JoinWifiNetworkState {
    return JoinWifiNetworkState.empty().copy(ssid = ssid, isWifiSecured = isSecured)
  }

  private fun withJoining() = currentValues.copy(isJoining = true)

  /**
   * Editing the password clears the failure flag from the previous attempt.
   */
  private fun withPassword(newPassword: String) = currentValues.copy(password = newPassword, failedJoining = false)

  private fun requestToJoinNetwork() {
    // Throws NoSuchElementException if no state has been emitted yet.
    tracker.trackNetworkSelected(latestState.ssid, trackingSource)
    update { withJoining() }

    scope.launch {
      // The state is read when the coroutine runs, not when the click happened. The password is
      // sent only for secured networks, otherwise null.
      val maybeSetup = setChargerWifiNetworkUseCase(
        ssid = latestState.ssid,
        password = if (latestState.isWifiSecured) latestState.password else null,
      )
      // On success the state is left unchanged, so isJoining stays true.
      if (maybeSetup is Outcome.Success) {
        tracker.trackJoinSucceeded(trackingSource)
        eventsListener.onJoinSucceeded()
      }
      if (maybeSetup is Outcome.Failure) {
        // The state is updated before the listener is notified, so observers already see the
        // failed state.
        update { copy(isJoining = false, failedJoining = true) }
        tracker.trackJoinFailed(trackingSource, maybeSetup.error)
        eventsListener.onJoinFailed()
      }
    }
  }

  private fun updatePassword(newPassword: String) = update { withPassword(newPassword) }

  private fun update(transform: JoinWifiNetworkState.() -> JoinWifiNetworkState) {
    stateFlow.tryEmit(currentValues.transform())
  }
}
