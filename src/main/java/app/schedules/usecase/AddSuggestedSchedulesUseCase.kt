/*
 * Writes a batch of suggested schedules to the charger repository one at a time and turns the
 * outcomes into a single result. addSuggestedSchedules checks the input.
 * iterateOverSuggestedSchedules calls createSchedule for each entry in list order.
 * toChargerSchedule converts each entry, using its list index as its id. The batch succeeds if any
 * entry was created, and fails only when every entry failed.
 */
package app.schedules.usecase

import app.error4.AppException as DomainError
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import charger.schedule.ScheduleRepository
import belroRex.SuggestedBelroRex
import belroRex.SuggestedSchedule
import privorio.ChargingCurrent
import privorio.ScheduleType
import privorio.PrivorioSchedule as ChargerSchedule

class AddSuggestedSchedulesUseCase(
    private val schedulesRepository: ScheduleRepository
) {

    suspend fun addSuggestedSchedules(params: SuggestedBelroRex?): Outcome<DomainError, Unit> {
        // A null params or a null schedule list fails with InvalidFormat before the repository is
        // called.
        val suggestedSchedules = params?.suggestedSchedules ?: return DomainError.InvalidFormat.toFailure()
        return iterateOverSuggestedSchedules(suggestedSchedules) ?: DomainError.InvalidFormat.toFailure()
    }

    private suspend fun iterateOverSuggestedSchedules(suggestedSchedules: List<SuggestedSchedule>): Outcome<DomainError, Unit> {
        var failedCount = 0
        var error: DomainError? = null
        var success = false
        var i = 0

        // success and error are set only at the last index, so the loop always tries every entry,
        // even after earlier failures.
        while (i < suggestedSchedules.size && !success && error == null) {
            when (val newAddedSchedule = schedulesRepository.createSchedule(suggestedSchedules[i].toChargerSchedule(i))) {
                is Outcome.Failure -> {
                    if (i.isLastSchedule(suggestedSchedules)) {
                        // An error is only reported when every suggested schedule failed
                        if (failedCount == suggestedSchedules.size - 1) {
                            // Example with three entries: if all three fail, failedCount is 2 at
                            // the last one, which equals size - 1, so the last error is returned.
                            // With fail, success, fail it is 1, and the batch counts as a success.
                            error = newAddedSchedule.error
                        } else {
                            success = true
                        }
                    }
                    failedCount++
                }
                is Outcome.Success -> {
                    if (i.isLastSchedule(suggestedSchedules)) {
                        success = true
                    }
                }
            }
            i++
        }
        // An empty list never enters the loop and leaves both flags unset, so it ends in
        // InvalidFormat.
        return if (success) Unit.toSuccess() else error?.toFailure() ?: DomainError.InvalidFormat.toFailure()
    }

    private fun Int.isLastSchedule(schedules: List<SuggestedSchedule>) =
        this == schedules.size - 1

    /**
     * Colons are removed from the times, so "22:30" becomes "2230". The id is the entry's position
     * in the list. Type, mode and the null name, ulid and timestamp are the same for every entry.
     */
    private fun SuggestedSchedule.toChargerSchedule(id: Int): ChargerSchedule {
        return ChargerSchedule(id = id,
            localStartTime = this.startTime.replace(":", ""),
            localEndTime = this.endTime.replace(":", ""),
            localMondays = this.monday,
            localTuesdays = this.tuesday,
            localWednesdays = this.wednesday,
            localThursdays = this.thursday,
            localFridays = this.friday,
            localSaturdays = this.saturday,
            localSundays = this.sunday,
            type = ScheduleType.OFF_PEAK,
            name = null,
            ulid = null,
            timestampInSeconds = null,
            mode = ChargingCurrent.One())
    }
}
