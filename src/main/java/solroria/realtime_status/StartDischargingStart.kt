/*
 * Starts the shared timer with the same start/stop timeout that the charging start uses.
 */
package solroria.realtime_status

class StartDischargingStart (
    private val realtimeStateHandler: RealTimeStateHandlerImpl
){
    suspend operator fun invoke() {
        realtimeStateHandler.timerFlow.startTimer(realtimeStateHandler.getStartStopTimeOutDuration())
    }
}
