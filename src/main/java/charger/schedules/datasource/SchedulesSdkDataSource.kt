/*
 * Wraps schedule operations on a charger obtained from ChargerProvider into Outcome results whose
 * failures are AppException. Every public method asks the provider for the charger anew on each
 * call and returns the provider's failure unchanged if none is available. Only then does it invoke
 * one charger operation. Failures from that operation are translated: schedule operations go
 * through schedulesExceptionMapper, while the availability query uses
 * featureAvailabilityErrorMapper. The class holds no state of its own beyond its three
 * collaborators, so its calls need no particular order.
 */
package charger.schedules.datasource

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.Availability2 as Availability
import privorio.PrivorioFeatureLevel as ChargerFeatureLevel
import privorio.PrivorioSchedule as ChargerSchedule

/**
 * The two mappers are split by operation: only getSchedulesAvailability uses
 * featureAvailabilityErrorMapper, and every other charger failure passes through
 * schedulesExceptionMapper.mapError.
 */
class SchedulesSdkDataSource(
    private val chargerProvider: ChargerProvider,
    private val schedulesExceptionMapper: ErrorMapper,
    private val featureAvailabilityErrorMapper: AvailabilityErrorMapper,
) {
    suspend fun addSchedule(schedule: ChargerSchedule): Outcome<AppException, ChargerSchedule> {
        // A provider failure is already an AppException, so it is passed on without mapping and
        // the charger call is skipped.
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        // Only the failure side is mapped; on success the added schedule is returned.
        return when (val result = charger.addSchedule(schedule)) {
            is Outcome.Failure -> Outcome.failure(schedulesExceptionMapper.mapError(result.value))
            is Outcome.Success -> Outcome.success(schedule)
        }
    }

    suspend fun deleteSchedule(schedule: ChargerSchedule): Outcome<AppException, Unit> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        return when (val result = charger.deleteSchedule(schedule)) {
            is Outcome.Failure -> Outcome.failure(schedulesExceptionMapper.mapError(result.value))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    suspend fun getMaxNumberOfSchedules(): Outcome<AppException, Int> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        // The result of getScheduleCount is wrapped straight into a success, so once the charger
        // is obtained this method has no failure branch and consults no mapper.
        return charger.getScheduleCount().toSuccess()
    }

    suspend fun getSchedules(): Outcome<AppException, List<ChargerSchedule>> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        return when (val result = charger.getScheduleList()) {
            is Outcome.Failure -> Outcome.failure(schedulesExceptionMapper.mapError(result.value))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    suspend fun getSchedulesAvailability(type: ChargerFeatureLevel): Outcome<AppException, Availability> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        // setScheduleType is called with the requested level, and its success value is returned as
        // the Availability; its failures go through the availability mapper, not the schedules
        // mapper.
        return when (val result = charger.setScheduleType(type)) {
            is Outcome.Failure -> Outcome.failure(featureAvailabilityErrorMapper.mapAvailabilityError(result.value))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    suspend fun updateSchedule(schedule: ChargerSchedule): Outcome<AppException, Unit> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> return Outcome.failure(chargerResult.value)
            is Outcome.Success -> chargerResult.value
        }
        // Unlike addSchedule, this passes through the charger's own success value rather than the
        // input schedule.
        return when (val result = charger.updateSchedule(schedule)) {
            is Outcome.Failure -> Outcome.failure(schedulesExceptionMapper.mapError(result.value))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }
}
