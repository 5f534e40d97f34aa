/*
 * Starts the shared timer with the start/stop timeout, the same duration the start actions use.
 */
package solroria.realtime_status

class StopChargingOrDischargingStart(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke(){
        realtimeStateHandler.timerFlow.startTimer(realtimeStateHandler.getStartStopTimeOutDuration())
    }
}
