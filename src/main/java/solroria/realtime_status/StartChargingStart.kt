/*
 * Starts the shared timer with the handler's start/stop timeout duration.
 */
package solroria.realtime_status

class StartChargingStart(
    private val realtimeStateHandler: RealTimeStateHandlerImpl,
) {
    suspend operator fun invoke() {
        realtimeStateHandler.timerFlow.startTimer(realtimeStateHandler.getStartStopTimeOutDuration())

    }
}
