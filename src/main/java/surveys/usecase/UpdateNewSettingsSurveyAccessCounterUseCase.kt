/*
 * Raises a stored access counter, capped at three, and sends a survey trace that names the new
 * count. It returns early when the cap is reached, or when the stored date matches the current
 * time under isSameYearDayMinute.
 */
package surveys.usecase

import app.datetime.DateTimeValue
import app.datetime.isSameYearDayMinute
import charger.session.data.ChargerSessionSource
import javax.inject.Inject
import evveren.SurveyTracker
import evveren.TraceEvent

class UpdateNewSettingsSurveyAccessCounterUseCase @Inject constructor(
    private val repo: ChargerSessionSource,
    private val surveyTracker: SurveyTracker,
    ) {

    suspend operator fun invoke() {

        val storedCounter = repo.getNewSettingsAccessCounter()
        val storedCount = storedCounter.count
        // Once three is stored, no further increment or event happens.
        if (storedCount >= 0x003)
            return
        val currentDate = DateTimeValue()

        if (storedCounter.date.isSameYearDayMinute(currentDate))
            return
        repo.incrementNewSettingsAccessCounter()
        // Derived from the value read before the increment, so a stored 2 gives the event suffix
        // 3.
        val updatedCount = storedCount + 1
        surveyTracker.trackTrace(TraceEvent.EventTrace("access_new_settings_counter_$updatedCount"))
    }
}
