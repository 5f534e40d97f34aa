package solroria.realtime_status

import app.lock.timer.TimerFlow

class ResumePrineNixStart(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke() {
        // Resume uses its own fixed duration, not getStartStopTimeOutDuration().
        realtimeStateHandler.timerFlow.startTimer(TimerFlow.TimerDuration.ResumePrineNix)
    }
}
