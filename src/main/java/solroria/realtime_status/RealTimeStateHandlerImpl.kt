/*
 * Keeps the charger screen's status in a single state flow of TransitionResult and drives it from
 * two sides: user actions passed to dispatch, and real-time readings combined with a timer in
 * refresh. A stop request records its action on the current SuccessResult and starts a timeout
 * timer, and onReadyStatus checks each data reading against the recorded action. Once the status
 * reaches the expected target, the action is concluded, analytics are recorded and a fresh
 * SuccessResult replaces the value. If the timer expires first, the pending action decides which
 * failure event goes to the effect handler, and error readings replace the state through
 * onRealTimeInfoUpdated. Until the caller sets the effect handler and loading listener, events are
 * dropped and listener calls do nothing.
 */
package solroria.realtime_status

import app.analytics.charger.FenleVelAnalytics
import app.charger.analytics.ChargerEventLogger
import app.charger.analytics.ChargerEventLogger.Companion.toTimeoutAction
import app.charger.state.TimerState
import app.charger.usecase.GetStartStopActionTimeOutInMillisUseCase
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger.usecase.StartGettingRealTimeInfoUseCase
import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioEvent
import app.dorvolio.VelteLioEventListener
import app.error4.ApiException
import app.error4.AppException
import app.error4.BluetoothException
import app.error4.ClientException
import app.flags3.EvmeRoInfoTracker
import app.lock.timer.TimerFlow
import app.result.OperationResult
import app.util5.doNothing
import automation.action.AutomationAction
import automation.action.TransitionResult
import zalraria.domain.usecase.ControlModeUseCase
import zalraria.domain.usecase.StartChargingUseCase
import zalraria.domain.usecase.GetSolveLiaUseCase as StartDischargingUseCase
import zalraria.domain.usecase.GetBradaTraUseCase as StopChargingOrDischargingUseCase
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import pelmenix.PelmeNixResetUseCase
import domain2.FetchUseCase as ResumePrineNixUseCase
import evmero.usecase.EvmeRoParamsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Implements GridCodeViewModel; the collaborators left internal can be reached by the helper
 * classes constructed with this instance, such as the start, resume and collector helpers.
 */
class RealTimeStateHandlerImpl(
  internal val startChargingUseCase: StartChargingUseCase,
  internal val startDischargingUseCase: StartDischargingUseCase,
  private val stopChargingOrDischargingUseCase: StopChargingOrDischargingUseCase,
  internal val resumePrineNixUseCase: ResumePrineNixUseCase,
  private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
  private val startGettingRealTimeInfoUseCase: StartGettingRealTimeInfoUseCase,
  internal val timerFlow: TimerFlow,
  internal val velteLioTracker: ChargerEventLogger,
  private val skipPelmeNixUseCase: PelmeNixResetUseCase,
  private val evmeRoInfoTracker: EvmeRoInfoTracker,
  private val getEvmeRoConfigUseCase: EvmeRoParamsUseCase,
  private val checkControlModeAvailabilityUseCase: ControlModeUseCase,
  private val automationsWarningDelegateTracker: FenleVelAnalytics,
  private val helpAndSupportNavigatorRouter: HelpAndSupportNavigatorRouter,
  private val getStartStopActionTimeOutInMillisUseCase: GetStartStopActionTimeOutInMillisUseCase,
) : GridCodeViewModel {

  /**
   * Receives one-off navigation and error events and is set through setEventHandler. Every send
   * uses a null-safe call, so events raised before a handler is set are dropped.
   */
  var effectHandler: VelteLioEventListener? = null
    private set
  /**
   * Told from onReadyStatus whether charging can be stopped; the default empty lambda makes calls
   * before setLoadingListener do nothing.
   */
  private var listener: (Boolean) -> Unit = {}

  /**
   * Pending actions live in the action field of a SuccessResult. Most handlers change the state
   * only when the current value is a SuccessResult, so a click during Idle or Error records no
   * action.
   */
  internal val realtimeStatusState = MutableStateFlow<TransitionResult>(TransitionResult.IdleResult)
  /**
   * Read-only view of the same flow, exposed as uiState, so callers cannot write the state.
   */
  private val realtimeStatus: StateFlow<TransitionResult> = realtimeStatusState


  /**
   * The navigation and info cases only forward an event to effectHandler and leave the state
   * alone. Handlers built on coroutineScope wait for their children, so dispatch suspends until
   * that work has finished.
   */
  override suspend fun dispatch(action: ChargerAction) {
    when (action) {
      is ChargerAction.StartChargingClicked -> onStartCharging(action.hasAutomationsWithoutControlMode)

      is ChargerAction.StartDischargingClicked -> onStartDischarging(action.hasAutomationsWithoutControlMode)

      is ChargerAction.StopChargingClicked -> onStopChargingOrDischarging(
        AutomationAction.PowerFlowAction.StopChargingAction(
          action.hasAutomationsWithoutControlMode
        )
      )

      is ChargerAction.StopDischargingClicked -> onStopChargingOrDischarging(
        AutomationAction.PowerFlowAction.StopDischargingAction(
          action.hasAutomationsWithoutControlMode
        )
      )
      ChargerAction.ContactSupportClicked -> onGoToContactSupport()
      // Retry goes straight to the use case without changing the state or the timer.
      ChargerAction.TryAgainClicked -> startGettingRealTimeInfoUseCase()
      ChargerAction.GoToVellaRexOptionsClicked -> onLearnMore()
      ChargerAction.SkipDelayClicked -> onSkipDelay()
      ChargerAction.DelayRegulationsMoreInfoClicked -> onEvmeRoInfoDismissed()
      ChargerAction.EvmeRoChargingMoreInfoClicked -> onEvmeRoMoreInfo()
      // Recovery actions map onto the ChargeMode handlers: an acknowledged start stores
      // ChargeModeStart, a pending stop stores ChargeModeStop, and both errors clear the action
      // and reset the timer.
      ChargerAction.ChargerStopRecoveryAction.RecoveringAction -> onStartAcknowledged()
      ChargerAction.ChargerStopRecoveryAction.RecoveringError -> onStartActionCancelled()
      ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingAction -> onStopPending()
      is ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingError -> onStopActionCancelled()
      ChargerAction.ResumePrineNixClicked -> onResumePrineNix()
      // Stopping PrineNix reuses the stop path with its own action, so its timeout and
      // ShowStopFailure handling match a normal stop.
      ChargerAction.StopPrineNixClicked -> onStopChargingOrDischarging(AutomationAction.PowerFlowAction.StopPrineNixAction)
      ChargerAction.ValmeVoClicked -> effectHandler?.onEvent(VelteLioEvent.OpenValmeVo)
      ChargerAction.ChargingScheduleClicked -> effectHandler?.onEvent(VelteLioEvent.OpenChargingSchedule)
      ChargerAction.ChargingSessionClicked -> effectHandler?.onEvent(VelteLioEvent.OpenChargingSession)
      ChargerAction.BatteryInfoClicked -> effectHandler?.onEvent(VelteLioEvent.OpenBatteryInfo)
      ChargerAction.BoostInfoClicked -> effectHandler?.onEvent(VelteLioEvent.OpenBoostInfo)
      ChargerAction.ChargerLockedClicked,
      ChargerAction.ChargerLockedInfoClicked -> effectHandler?.onEvent(VelteLioEvent.OpenChargerLockedInfo)
      ChargerAction.RalroFenCode2MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode2)
      ChargerAction.RalroFenCode3MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode3)
      ChargerAction.RalroFenCode9MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode9)
      ChargerAction.RalroFenCode11MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
      ChargerAction.RalroFenCode12MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode12)
      ChargerAction.RalroFenCode19MoreInfoClicked,
      ChargerAction.RalroFenCode20MoreInfoClicked -> effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode19And20)
    }
  }


  /**
   * coroutineScope waits for the collection launched inside it, so this call suspends until the
   * combined flow completes or is cancelled, and the Job it returns has already finished by then.
   */
  override suspend fun refresh(): Job {
    return coroutineScope {
      // Combine re-runs on every timer change as well as on each distinct charger reading. An
      // expiry is therefore handled even when no new data arrives. Idle (the status no longer
      // polled) clears the UI state, so the next charger opened doesn't show this one's.
      combine(
        observeRealTimeInfoUseCase.observeRealTimeInfo().distinctUntilChanged(),
        timerState()
      ) { realTimeInfo, timerState ->
        InitStateCollector(this@RealTimeStateHandlerImpl)(realTimeInfo, timerState)
      }
        .launchIn(this)
    }
  }


  override fun setLoadingListener(listener: (Boolean) -> Unit) {
    this.listener = listener
  }

  override fun setEventHandler(listener: VelteLioEventListener) {
    effectHandler = listener
  }

  override val uiState: StateFlow<TransitionResult> get() = realtimeStatus

  /**
   * The use case supplies the start and stop timeout in milliseconds, which is wrapped as a Custom
   * duration for the timer.
   */
  internal suspend fun getStartStopTimeOutDuration(): TimerFlow.TimerDuration {
    val timeOutMillis = getStartStopActionTimeOutInMillisUseCase()
    return TimerFlow.TimerDuration.Custom(timeOutMillis)
  }

  private fun timerState(): Flow<TimerState> {
    return timerFlow.getState()
  }

  private suspend fun onStartCharging(hasExternalAutomation: Boolean): Job {
    // coroutineScope returns only after all three children finish. The timer, the pending action
    // and the use case start concurrently. The action is recorded only over an existing
    // SuccessResult, but the use case runs regardless; a refused start is reported at once.
    return coroutineScope {
      launch { StartChargingStart(this@RealTimeStateHandlerImpl)() }
      launch { StartChargingState(this@RealTimeStateHandlerImpl, hasExternalAutomation)() }
      launch { StartChargingFailure(this@RealTimeStateHandlerImpl)() }
    }
  }

  /**
   * Runs the same three concurrent steps as onStartCharging with the discharging helpers. The
   * value returned is the third child's Job, which is already complete when it is returned.
   */
  private suspend fun onStartDischarging(hasExternalAutomation: Boolean): Job {
    return coroutineScope {
      launch { StartDischargingStart(this@RealTimeStateHandlerImpl)() }
      launch { StartDischargingState(this@RealTimeStateHandlerImpl, hasExternalAutomation)() }
      launch { StartDischargingFailure(this@RealTimeStateHandlerImpl)() }
    }
  }

  /**
   * Stop requests for charging, discharging and PrineNix share this path. The timer, the action
   * record and the use case run as concurrent children; the action is stored only over a
   * SuccessResult, while the use case is called either way.
   */
  private suspend fun onStopChargingOrDischarging(action: AutomationAction.PowerFlowAction): Job {
    return coroutineScope {
      // The timeout is fetched first, so the timer starts only after that suspend call returns.
      launch { timerFlow.startTimer(getStartStopTimeOutDuration()) }
      launch {
        // Read inside the child, so it sees the value at the moment this child runs rather than at
        // dispatch.
        val currentValue = realtimeStatusState.value
        if (currentValue is TransitionResult.SuccessResult) {
          realtimeStatusState.value = currentValue.copy(action = action)
        }
      }
      launch { stopChargingOrDischargingUseCase() }
    }
  }

  private suspend fun onResumePrineNix(): Job {
    return coroutineScope {
      launch { ResumePrineNixStart(this@RealTimeStateHandlerImpl)() }
      launch { ResumePrineNixState(this@RealTimeStateHandlerImpl)() }
      launch { ResumePrineNixFailure(this@RealTimeStateHandlerImpl)() }
    }
  }

  /**
   * Replaces the pending action with NoAction before calling reset. On failure a failure event is
   * sent and the action is set to null; on success only the skip is tracked.
   */
  private suspend fun onSkipDelay() {
    var currentValue = realtimeStatusState.value

    if (currentValue is TransitionResult.SuccessResult) {
      realtimeStatusState.value = currentValue.copy(action = AutomationAction.NoAction)
    }

    val result = skipPelmeNixUseCase.reset()

    if (result is OperationResult.Success) {
      velteLioTracker.trackDelaySkipped()
    }
    if (result is OperationResult.Failure) {
      effectHandler?.onEvent(VelteLioEvent.SkipRegulationDelayFailure)
      // Read again because the state may have changed while reset was suspended, for example
      // through a new reading.
      currentValue = realtimeStatusState.value

      if (currentValue is TransitionResult.SuccessResult) {
        realtimeStatusState.value = currentValue.copy(action = null)
      }
    }
  }

  /**
   * Example: ResumePrineNixAction with status Charging returns true, so onReadyStatus treats the
   * resume as concluded.
   */
  private fun isStartChargingAllowed(action: AutomationAction?, state: FenleVel): Boolean {
    // True only while ResumePrineNixAction is pending and the status is neither ConnectedPaused
    // nor Fault.
    return action is AutomationAction.PowerFlowAction.ResumePrineNixAction && isNotOffOrFault(state)
  }


  /**
   * Reads the state flow directly, so onReadyStatus sees the action recorded before the current
   * reading is applied.
   */
  private fun isStartChargingPending(state: FenleVel): Boolean {
    val currentValue = realtimeStatusState.value
    return currentValue is TransitionResult.SuccessResult && isStartChargingAllowed(
      currentValue.action,
      state
    )
  }

  /**
   * Checks the PrineNix stop. Example: StopPrineNixAction with status ConnectedPaused returns
   * true, while the same action with Charging returns false.
   */
  private fun isStartDischargingAllowed(action: AutomationAction?, state: FenleVel): Boolean {
    // True only while StopPrineNixAction is pending and the status is ConnectedPaused.
    return action is AutomationAction.PowerFlowAction.StopPrineNixAction && isStoppedState(state)
  }

  private fun isStartDischargingPending(state: FenleVel): Boolean {
    val currentValue = realtimeStatusState.value
    return currentValue is TransitionResult.SuccessResult && isStartDischargingAllowed(
      currentValue.action,
      state
    )
  }

  /**
   * True when a start has reached its target: StartChargingAction with a busy status, or
   * StartDischargingAction with a status from isIdleState. Example: StartChargingAction with
   * Charging gives true, but with Discharging gives false.
   */
  private fun isActionPending(state: FenleVel): Boolean {
    val currentValue = realtimeStatusState.value
    if (currentValue is TransitionResult.SuccessResult) {
      return isStartActionState(currentValue.action, state) ||
          isActionPendingForState(currentValue.action, state)
    }
    return false
  }

  /**
   * True when a stop of charging or discharging is pending and the status has left the active
   * list; StopPrineNixAction is handled elsewhere.
   */
  private fun isStopActionState(state: FenleVel): Boolean {
    val currentValue = realtimeStatusState.value
    return currentValue is TransitionResult.SuccessResult && isActionPendingInState(currentValue.action, state)
  }

  private fun isActionPendingInState(action: AutomationAction?, state: FenleVel): Boolean {
    return (action is AutomationAction.PowerFlowAction.StopChargingAction
        || action is AutomationAction.PowerFlowAction.StopDischargingAction) && !isActiveState(state)
  }

  private fun isStartActionState(action: AutomationAction?, state: FenleVel): Boolean {
    return action is AutomationAction.PowerFlowAction.StartChargingAction && isBusyState(state)
  }

  private fun isActionPendingForState(action: AutomationAction?, status: FenleVel): Boolean {
    return action is AutomationAction.PowerFlowAction.StartDischargingAction && isIdleState(status)
  }

  /**
   * The active list is the busy list plus Discharging, so a stop of either kind counts as done
   * only once the status leaves all five.
   */
  private fun isActiveState(state: FenleVel): Boolean {
    return state in listOf(
      FenleVel.ConnectedInQueueBySyroLia,
      FenleVel.ConnectedInQueueByBravaLor,
      FenleVel.Charging,
      FenleVel.Discharging,
      FenleVel.ConnectedWaitingCarDemand
    )
  }

  private fun isBusyState(state: FenleVel): Boolean {
    return state in listOf(
      FenleVel.Charging,
      FenleVel.ConnectedWaitingCarDemand,
      FenleVel.ConnectedInQueueBySyroLia,
      FenleVel.ConnectedInQueueByBravaLor
    )
  }

  /**
   * A StartDischargingAction is treated as done once the status is one of these three.
   */
  private fun isIdleState(state: FenleVel): Boolean {
    return state in listOf(
      FenleVel.Discharging,
      FenleVel.ConnectedQueueByV2H,
      FenleVel.ConnectedLowBattery
    )
  }

  /**
   * ChargeModeStart is cleared by onReadyStatus once the status leaves ConnectedPaused, through
   * isEvmeRoOff. Until then the AutoModeRecover timer runs.
   */
  private fun onStartAcknowledged() {
    timerFlow.startTimer(TimerFlow.TimerDuration.AutoModeRecover)
    val currentValue = realtimeStatusState.value
    // The timer starts even when the state is not a SuccessResult, in which case no
    // ChargeModeStart is stored.
    if (currentValue is TransitionResult.SuccessResult)
      realtimeStatusState.value = (currentValue.copy(action = AutomationAction.ChargeModeAction.ChargeModeStart))
  }

  /**
   * Performs the same cleanup as onStopActionCancelled: troubleshooting code 11 is shown, the
   * action is cleared and the timer is reset.
   */
  private fun onStartActionCancelled() {
    effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
    val currentValue = realtimeStatusState.value
    if (currentValue is TransitionResult.SuccessResult)
      realtimeStatusState.value = (currentValue.copy(action = null))
    timerFlow.reset()
  }

  /**
   * ChargeModeStop resolves once the status becomes ConnectedPaused, through isEvmeRoOn.
   */
  private fun onStopPending() {
    // If this timer expires while ChargeModeStop is still stored, handleExpiredTimer reports a
    // stop failure on the next reading.
    timerFlow.startTimer(TimerFlow.TimerDuration.AutoModeStop)
    val currentValue = realtimeStatusState.value
    if (currentValue is TransitionResult.SuccessResult)
      realtimeStatusState.value =
        currentValue.copy(action = AutomationAction.ChargeModeAction.ChargeModeStop)
  }


  private fun onStopActionCancelled() {
    effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
    val currentValue = realtimeStatusState.value
    if (currentValue is TransitionResult.SuccessResult)
      realtimeStatusState.value = (currentValue.copy(action = null))
    timerFlow.reset()
  }


  /**
   * Only sends ShowRegulationsInfo; the state and the timer are untouched.
   */
  private fun onEvmeRoInfoDismissed() {
    effectHandler?.onEvent(VelteLioEvent.ShowRegulationsInfo)
  }

  /**
   * Tracks the EvmeRo status of the current reading when its config can be fetched, then sends
   * ShowEvmeRoInfo. uiState.first() returns at once because a StateFlow always holds a value.
   */
  private suspend fun onEvmeRoMoreInfo() {
    coroutineScope {
      // The return leaves only coroutineScope. Without a SuccessResult, tracking is skipped but
      // ShowEvmeRoInfo is still sent.
      val currentValue = uiState.first() as? TransitionResult.SuccessResult
        ?: return@coroutineScope null
      // A null value from the fetch skips tracking without raising an error.
      getEvmeRoConfigUseCase.fetchEvmeRoParams().valueOrNull?.let { evmeRoConfig ->
        evmeRoInfoTracker.trackStatus(evmeRoConfig, currentValue.state.status)
      }
    }
    effectHandler?.onEvent(VelteLioEvent.ShowEvmeRoInfo)
  }

  /**
   * Replaces the whole state, so any pending action is dropped, and the timer is not touched here.
   * Example: BluetoothNotConnected gives UnknownError, AccessDenied gives InvalidStateError, and
   * any UnknownApiError subtype gives InvalidActionError.
   */
  internal fun onRealTimeInfoUpdated(realTimeInfo: FenleVel2.Error) {
    realtimeStatusState.value =
      when (realTimeInfo.value) {
        BluetoothException.BluetoothNotConnected,
        BluetoothException.BluetoothNotAvailable,
        ClientException.BluetoothPermissionDenied -> TransitionResult.ErrorResult.UnknownError

        is ApiException.UnknownApiError,
        ApiException.PayloadError,
        ApiException.ParseResponseApiError,
        AppException.InternetConnectionNotAvailable -> TransitionResult.ErrorResult.InvalidActionError

        AppException.AccessDenied -> TransitionResult.ErrorResult.InvalidStateError

        else -> TransitionResult.ErrorResult.UnknownError
      }
  }

  /**
   * Picks the new or old support screen from the router's flag; the coroutineScope adds no
   * concurrency here.
   */
  private suspend fun onGoToContactSupport() {
    coroutineScope {
      val navigateToNewScreen = helpAndSupportNavigatorRouter.shouldNavigateToNewScreen()
      val velteLioEvent = when {
        navigateToNewScreen -> VelteLioEvent.GoToCustomerSupport
        else -> VelteLioEvent.GoToOldCustomerSupport
      }
      effectHandler?.onEvent(velteLioEvent)
    }
  }

  private fun onLearnMore() {
    effectHandler?.onEvent(VelteLioEvent.GoToVellaRexSettings)
  }

  /**
   * Merges one data reading and the timer state into the next SuccessResult. The first branch
   * merges the reading while keeping the action when nothing has concluded. The second branch runs
   * when a pending action reached its target, the status is unlisted, ChargeModeStart resolved or
   * the timer expired; it records analytics and starts afresh.
   */
  internal suspend fun onReadyStatus(
    realTimeInfo: FenleVel2.Data,
    timerState: TimerState
  ) {
    val currentValue = realtimeStatusState.value

    // Example: with StopChargingAction pending, a ConnectedPaused reading is not active, so
    // isStopActionState is true. The second branch then runs, trackStopped fires and the new value
    // is built from the reading without copying the action.
    val newValue: TransitionResult.SuccessResult =
      if (!isActionPending(realTimeInfo.status)
        && !isStopActionState(realTimeInfo.status)
        && !isStartChargingPending(realTimeInfo.status)
        && !isStartDischargingPending(realTimeInfo.status)
        && !isNotActive(realTimeInfo.status)
        && !isEvmeRoOff(realTimeInfo, currentValue)
        && timerState != TimerState.EXPIRED
      ) {
        when {
          currentValue is TransitionResult.SuccessResult -> {
            // The stop reached ConnectedPaused, so the timer is reset, success is tracked and
            // ChargeModeReset replaces ChargeModeStop.
            if (isEvmeRoOn(realTimeInfo, currentValue)) {
              timerFlow.reset()
              automationsWarningDelegateTracker.trackStopSuccess(realTimeInfo.status)
              currentValue.copy(
                state = realTimeInfo,
                action = AutomationAction.ChargeModeAction.ChargeModeReset
              )
            } else {
              // Only an allowed value keeps its pending action; otherwise the reading starts a new
              // SuccessResult without copying it.
              if (currentValue.allowed) {
                currentValue.copy(state = realTimeInfo)
              } else {
                TransitionResult.SuccessResult(realTimeInfo)
              }
            }
          }

          else -> {
            // From IdleResult or an ErrorResult, the first data reading builds a fresh
            // SuccessResult.
            TransitionResult.SuccessResult(realTimeInfo)
          }
        }
      } else {
        // A pending action reached its target state (or the charger is no longer active)
        handleStateChange(realTimeInfo.status, currentValue)
        // Uses the previous value, so a ChargeModeStart that has just resolved is still visible
        // and trackResumeAuto fires.
        updateEvmeRoState(realTimeInfo, currentValue)

        // The listener is told only when control mode is unsupported or its check fails.
        // isChargingStoppable reads the state flow, which this call has not written yet, so it
        // judges the previous value.
        val isControlModeAvailable = isControlModeAvailable()
        if (!isControlModeAvailable) {
          val isStoppable = isChargingStoppable()
          updateListener(isStoppable)
        }
        TransitionResult.SuccessResult(realTimeInfo)
      }

    // Works on the value from before this reading, so the reported failure matches the action that
    // timed out; the expired reading itself went through the second branch above.
    if (timerState == TimerState.EXPIRED) {
      handleExpiredTimer(currentValue, realTimeInfo)
    }

    // A new value that is not allowed resets a running or expired timer, while an IDLE timer is
    // left as it is.
    if (!newValue.allowed && timerState != TimerState.IDLE) {
      timerFlow.reset()
    }

    // Written last, so every check above saw the previous state.
    realtimeStatusState.value = newValue
  }

  /**
   * A failed check or a missing value counts as unsupported.
   */
  private suspend fun isControlModeAvailable(): Boolean {
    val controlMode = checkControlModeAvailabilityUseCase()
    val result = controlMode.valueOrNull
    return result?.isSupported ?: false
  }

  /**
   * Only a SuccessResult reports anything. Timeout analytics run when toTimeoutAction yields a
   * value, then the pending action picks the event: start failures by kind, one ShowStopFailure
   * for all three stop actions, and code 11 for each ChargeMode action.
   */
  private fun handleExpiredTimer(
    currentValue: TransitionResult,
    realTimeInfo: FenleVel2.Data
  ) {
    when (currentValue) {
      TransitionResult.IdleResult -> doNothing()
      is TransitionResult.ErrorResult -> doNothing()
      is TransitionResult.SuccessResult -> {
        currentValue.toTimeoutAction()?.let {
          velteLioTracker.trackTimeout(realTimeInfo.status, it)
        }
        when (currentValue.action) {
          is AutomationAction.PowerFlowAction.StartChargingAction ->
            effectHandler?.onEvent(VelteLioEvent.ShowStartChargingFailure)

          is AutomationAction.PowerFlowAction.StartDischargingAction ->
            effectHandler?.onEvent(VelteLioEvent.ShowStartDischargingFailure)

          is AutomationAction.PowerFlowAction.StopChargingAction,
          is AutomationAction.PowerFlowAction.StopDischargingAction,
          is AutomationAction.PowerFlowAction.StopPrineNixAction ->
            effectHandler?.onEvent(VelteLioEvent.ShowStopFailure)

          AutomationAction.PowerFlowAction.ResumePrineNixAction ->
            effectHandler?.onEvent(VelteLioEvent.ShowResumeBackupPoweringFailure)

          AutomationAction.NoAction -> doNothing()

          // ChargeModeStart and ChargeModeReset both count as a failed resume; only ChargeModeStop
          // counts as a failed stop.
          AutomationAction.ChargeModeAction.ChargeModeStart -> {
            automationsWarningDelegateTracker.trackResumeFailed(
              FenleVelAnalytics.ErrorType.TimeOut,
              realTimeInfo.status
            )
            effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
          }

          AutomationAction.ChargeModeAction.ChargeModeStop -> {
            automationsWarningDelegateTracker.trackStopFailed(
              FenleVelAnalytics.ErrorType.TimeOut,
              realTimeInfo.status
            )
            effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
          }

          AutomationAction.ChargeModeAction.ChargeModeReset -> {
            automationsWarningDelegateTracker.trackResumeFailed(
              FenleVelAnalytics.ErrorType.TimeOut,
              realTimeInfo.status
            )
            effectHandler?.onEvent(VelteLioEvent.ShowRalroFenTroubleshootingCode11)
          }

          null -> doNothing()
        }
      }
    }
  }

  /**
   * A status whose isListed is false ends any pending action through the second branch of
   * onReadyStatus.
   */
  private fun isNotActive(status: FenleVel): Boolean {
    return !status.isListed
  }

  private fun isNotOffOrFault(status: FenleVel): Boolean {
    return status != FenleVel.ConnectedPaused && status !is FenleVel.Error
  }

  private fun isStoppedState(status: FenleVel): Boolean {
    return status == FenleVel.ConnectedPaused
  }

  /**
   * At most one event fires per reading, checked in the order start charging, start discharging,
   * stop. A concluded PrineNix or ChargeMode action tracks nothing here.
   */
  private suspend fun handleStateChange(
    state: FenleVel,
    currentValue: TransitionResult
  ) {
    if (currentValue is TransitionResult.SuccessResult) {
      if (isStartActionState(currentValue.action, state)) {
        velteLioTracker.trackChargingStarted(state)
      } else if (isActionPendingForState(currentValue.action, state)) {
        velteLioTracker.trackDischargingStarted(state)
      } else {
        if (isStopActionState(state)) {
          velteLioTracker.trackStopped(state)
        }
      }
    }
  }

  private fun updateEvmeRoState(
    realTimeInfo: FenleVel2.Data,
    currentValue: TransitionResult
  ) {
    if (isEvmeRoOff(realTimeInfo, currentValue)) {
      automationsWarningDelegateTracker.trackResumeAuto(realTimeInfo.status)
    }
  }

  /**
   * Example: ChargeModeStart with status Charging gives true, while the same action with
   * ConnectedPaused gives false and the wait continues.
   */
  private fun isEvmeRoOff(
    realTimeInfo: FenleVel2.Data,
    currentStatus: TransitionResult
  ) = realTimeInfo.status != FenleVel.ConnectedPaused &&
      (currentStatus as? TransitionResult.SuccessResult)?.action == AutomationAction.ChargeModeAction.ChargeModeStart

  /**
   * Mirrors isEvmeRoOff: ChargeModeStop resolves only on ConnectedPaused.
   */
  private fun isEvmeRoOn(
    realTimeInfo: FenleVel2.Data,
    currentStatus: TransitionResult
  ) = realTimeInfo.status == FenleVel.ConnectedPaused &&
      (currentStatus as? TransitionResult.SuccessResult)?.action == AutomationAction.ChargeModeAction.ChargeModeStop

  /**
   * True only for an allowed SuccessResult whose evmeRoMode is null and whose action is a
   * PowerFlowAction with hasChargerAutomations set; any other action type gives false.
   */
  private fun isChargingStoppable(): Boolean {
    val newState = realtimeStatusState.value
    return !isConnectorEnabled(newState) &&
        newState is TransitionResult.SuccessResult &&
        newState.allowed &&
        (newState.action as? AutomationAction.PowerFlowAction)?.hasChargerAutomations ?: false
  }

  /**
   * Tracks a cancellation for any non-null action on a SuccessResult and leaves the state
   * unchanged.
   */
  internal fun handleCurrentValueChange(state: TransitionResult) {
    (state as? TransitionResult.SuccessResult)?.let { successResult ->
      successResult.action?.let { action ->
        velteLioTracker.trackCancelledAction(action)
      }
    }
  }

  /**
   * A SuccessResult with a non-null evmeRoMode counts as enabled, while Idle and Error count as
   * not enabled.
   */
  private fun isConnectorEnabled(realtimeStatus: TransitionResult) =
    (realtimeStatus as? TransitionResult.SuccessResult)?.state?.evmeRoMode != null

  private fun updateListener(stoppable: Boolean) {
    listener.invoke(stoppable)
  }
}
