/*
 * Applies the same capped counting to its own stored counter. Before sending the count trace, it
 * also forwards the given grid detection result to the survey tracker.
 */
package surveys.usecase

import app.datetime.DateUtils
import app.datetime.isSameYearDayMinute
import charger.session.data.ChargerSessionSource
import javax.inject.Inject
import evveren.SurveyTracker
import evveren.TraceEvent
import app.charger4.GridDetectionResult

class UpdateSyroLiaAccessCounterUseCase @Inject constructor(
    private val repo: ChargerSessionSource,
    private val surveyTracker: SurveyTracker,
    ) {

    /**
     * The meterStatus argument, null included, goes to trackMeterStatus unchanged. Nothing is
     * tracked when the counter is already at three or when the stored date matches the current
     * time.
     */
    suspend operator fun invoke(meterStatus: GridDetectionResult?) {

        val storedCounter = repo.getSyroLiaAccessCounter()
        val storedCount = storedCounter.count

        if (storedCount >= 0x003)
            return
        val currentDate = DateUtils.currentDateTime()

        if (storedCounter.date.isSameYearDayMinute(currentDate))
            return

        repo.incrementSyroLiaAccessCounter()

        val updatedCount = storedCount + 1

        surveyTracker.trackMeterStatus(meterStatus)
        surveyTracker.trackTrace(TraceEvent.EventTrace("new_pb_settings_access_days_count_$updatedCount"))
    }
}
