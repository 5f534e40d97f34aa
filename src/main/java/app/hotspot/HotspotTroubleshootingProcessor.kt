/*
 * Turns BLE-connection and hotspot install errors into UI states and charger events, published on
 * two shared flows. Each error path first logs analytics, then emits one UpdateState from
 * HotspotViewStateProcessor on stateFlow, then each ChargerEvent planned by
 * TroubleshootingActionPlanner on eventFlow, in list order. Hotspot errors are also counted by
 * HotspotAttemptCounter, and that total drives the plan. Wi-Fi actions for idle, connected,
 * connecting or retry reset the count.
 */
package app.hotspot

import app.obtarex.SymeToState.HotspotError
import app.obtarex.SymeToType
import app.charger.events.ChargerEvent
import app.charger.events.ChargerFlowState
import app.error4.AppException as PrivorioException
import app.setup.action.WifiStateAction
import app.setup.action.WifiStateAction.OnGoToWifiSettings
import app.setup.action.WifiStateAction.WifiConnectedState
import app.setup.action.WifiStateAction.WifiConnectingState
import app.setup.action.WifiStateAction.WifiErrorState
import app.setup.action.WifiStateAction.WifiIdleState
import app.setup.action.WifiStateAction.WifiRetryState
import app.setup.action.WifiStateAction.WifiScanState
import app.ui.tags.UpdateState
import app.update.analytics.UpdateAnalytics
import app.util5.doNothing
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class HotspotTroubleshootingProcessor(
    private val tracker: UpdateAnalytics,
    private val attemptsProcessor: HotspotAttemptCounter,
    private val viewStateProcessor: HotspotViewStateProcessor,
    private val viewEventProcessor: TroubleshootingActionPlanner,
) {
    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value,
     * and anything emitted while nobody collects is lost.
     */
    private val stateChannel: MutableSharedFlow<UpdateState> = MutableSharedFlow()

    val stateFlow = stateChannel.asSharedFlow()

    private val eventChannel: MutableSharedFlow<ChargerEvent> = MutableSharedFlow()

    val eventFlow = eventChannel.asSharedFlow()

    fun canRetry(): Boolean = attemptsProcessor.isFirstAttempt()

    suspend fun processBleConnectionError(
        error: PrivorioException,
        latestVersion: String,
    ) {
        tracker.trackInstallReconnectError(error)

        stateChannel.emit(viewStateProcessor.getStateForVersion(latestVersion))

        viewEventProcessor.initialPlan().forEach { flowToEmit ->
            if (flowToEmit is ChargerFlowState.Paused) tracker.trackBleConnectionLost()

            eventChannel.emit(flowToEmit)
        }
    }

    suspend fun processHotspotError(
        error: HotspotError,
        latestVersion: String,
    ) {
        tracker.trackInstallError(SymeToType.HOTSPOT, error.description)

        // The error is registered before planning, so the planner sees a count that already
        // includes it; for example, a first ChargerHotspotConnectionError arrives as 1.
        val attemptsCount = attemptsProcessor.registerError(error)

        stateChannel.emit(viewStateProcessor.stateForError(error, latestVersion))

        viewEventProcessor.planForError(error, attemptsCount).forEach { eventChannel.emit(it) }
    }

    fun handleAction(action: WifiStateAction) = when (action) {
        is OnGoToWifiSettings,
        is WifiScanState,
        is WifiErrorState,
        -> doNothing()
        WifiIdleState,
        WifiConnectedState,
        is WifiConnectingState,
        WifiRetryState,
        -> {
            attemptsProcessor.reset()
        }
    }
}
