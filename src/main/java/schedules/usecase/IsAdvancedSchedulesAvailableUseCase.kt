/*
 * Reports whether the ADVANCED schedule is fully available in the repository, answering false when
 * no value is returned.
 */
package schedules.usecase

import charger.schedule.ScheduleRepository
import privorio.PrivorioFeatureLevel as ScheduleType

class IsAdvancedSchedulesAvailableUseCase(
    private val schedulesDataRepository: ScheduleRepository
) {

    suspend operator fun invoke(): Boolean {

        val scheduleType = ScheduleType.ADVANCED

        return schedulesDataRepository.getScheduleByType(scheduleType)
            .getValueOrNull()
            ?.isFullyAvailable() ?: false
    }
}
