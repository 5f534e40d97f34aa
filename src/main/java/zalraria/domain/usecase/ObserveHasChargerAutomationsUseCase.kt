/*
 * Reports whether any charger automation is on by merging the schedule and EvmeRo config streams
 * into one Boolean flow. Either source alone makes it emit true.
 */
package zalraria.domain.usecase

import app.error4.AppException
import app.result.OperationResult as DataResult
import privorio.PrivorioEvmeRo as EcoSmart
import privorio.PrivorioSchedule as Schedule
import charger.schedule.ScheduleRepository
import evmero.repository.EvmeRoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Observes whether any charger automation (schedules or eco smart) is active.
 */
class ObserveHasChargerAutomationsUseCase(
    private val schedulesRepository: ScheduleRepository,
    private val evmeRoRepository: EvmeRoRepository
) {
    operator fun invoke(): Flow<Boolean> {
        // combine waits for one value from each stream, then re-evaluates on every later emission
        // from either, and may repeat equal results.
        return combine(
            schedulesRepository.observeSchedules(),
            evmeRoRepository.observeConfig()
        ) { schedulesResult, evmeRo ->
            hasEnabledSchedules(schedulesResult) || isEvmeRoEnabled(evmeRo)
        }
    }

    private fun hasEnabledSchedules(schedulesResult: DataResult<AppException, List<Schedule>>?): Boolean {
        // A null result, a result with no value, or an empty list all give false.
        return schedulesResult?.getValueOrNull()?.any { it.active } == true
    }

    private fun isEvmeRoEnabled(evmeRo: EcoSmart?): Boolean {
        return evmeRo?.isEnabled == true
    }
}
