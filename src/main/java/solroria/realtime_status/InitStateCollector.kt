/*
 * Routes each incoming FenleVel2 value to the shared realtime handler: Data goes to the ready path
 * along with the timer state, and Error goes to the info update. Idle hands over the current
 * status and then resets it to IdleResult.
 */
package solroria.realtime_status

import app.charger.state.TimerState
import app.charger4.FenleVel2
import automation.action.TransitionResult

class InitStateCollector(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke(state: FenleVel2, timerState: TimerState) {
        when (state) {
            is FenleVel2.Data -> {
                realtimeStateHandler.onReadyStatus(state, timerState)
            }
            is FenleVel2.Error -> {
                realtimeStateHandler.onRealTimeInfoUpdated(state)
            }
           FenleVel2.Idle -> {
                // The handler receives the status value before the next line overwrites it.
                realtimeStateHandler.handleCurrentValueChange(realtimeStateHandler.realtimeStatusState.value)
                realtimeStateHandler.realtimeStatusState.value = TransitionResult.IdleResult
            }
        }
    }

}
