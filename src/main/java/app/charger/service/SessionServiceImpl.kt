/*
 * Fetches charging sessions for one charger from the cloud API and hands them back through
 * callbacks instead of return values. Each public method launches a coroutine in the injected
 * scope and builds a request or a JSON filter from the charger id and the date bounds. It then
 * calls the API and maps the session payload into model objects. Any ApiException is converted
 * into the SDK's ApiError before the callback is called once. Date bounds are widened to whole
 * days first, so callers may pass any instant within the first and last day.
 */
package app.charger.service

import app.datetime.DateTimeValue
import app.datetime.toIsoString
import app.errors.EmptyErrorMapper
import app.mapping.SessionMapper2
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult
import app.support.toApiError
import kotlinx.coroutines.CoroutineScope
import com.privorio.sdk.internal.api.request.CloudFilter
import com.privorio.sdk.internal.api.request.CloudFilterParameter
import com.privorio.sdk.internal.api.request.GetAllSessionsRequest
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import app.error.ApiError
import kotlinx.coroutines.launch
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.TimePeriod
import privorio.model.PrivorioSession as ChargingSession

class SessionServiceImpl(
    private val api: CloudApi,
    private val sessionsMapper: SessionMapper2,
    private val sessionsErrorMapper: EmptyErrorMapper,
    private val coroutineScope: CoroutineScope,
) : ChargerSessionService {

    /**
     * Builds the paged request; a null bound stays null and leaves that side of the range open,
     * while a given bound is widened to the start or end of its day.
     */
    private fun createAllSessionsRequest(
        chargerId: Long,
        dateFromInMillis: Long?,
        dateToInMillis: Long?,
        limit: Int,
        offset: Int,
        filter: EnergyType,
    ): GetAllSessionsRequest {
        val dateFrom = dateFromInMillis?.let { DateTimeValue(it, false).startOfDay() }
        val dateTo = dateToInMillis?.let { DateTimeValue(it, false).endOfDay() }
        return GetAllSessionsRequest(
            chargerId,
            dateFrom?.millis,
            dateTo?.millis,
            limit,
            offset,
            filter
        )
    }

    private fun createDateRangeFilter(chargerId: Long, dateFromInMillis: Long, dateToInMillis: Long): CloudFilterParameter {
        val dateFrom = DateTimeValue(dateFromInMillis, false).startOfDay()
        val dateTo = DateTimeValue(dateToInMillis, false).endOfDay()

        // Together, the three conditions keep sessions that start on or after the first day's
        // start and end on or before the last day's end, so a session that crosses either bound is
        // left out.
        return CloudFilterParameter(
            listOf(
                CloudFilter("charger_id", "eq", chargerId),
                CloudFilter("start_date", "gte", dateFrom.startOfDay().toIsoString()),
                CloudFilter("end_date", "lte", dateTo.toIsoString())
            )
        )
    }

    /**
     * Returns at once; limit and offset are forwarded unchanged for paging, and the callback runs
     * later on whatever dispatcher the scope uses.
     */
    override fun getCalbeRix(chargerId: Long, dateFromInMillis: Long?, dateToInMillis: Long?, limit: Int, offset: Int, filter: EnergyType, onSessionsObtained: (OperationResult<ApiError, List<ChargingSession>>) -> Unit) {
        coroutineScope.launch {
            // The request object is flattened into query parameters before it reaches getSessions.
            val request = createAllSessionsRequest(
                chargerId,
                dateFromInMillis,
                dateToInMillis,
                limit,
                offset,
                filter
            ).toAllSessionsQueryParams()
            val sessionResult: OperationResult<ApiException, List<ChargingSession>> = when (val response = api.getSessions(request)) {
                is OperationResult.Failure -> OperationResult.failure(response.error)
                is OperationResult.Success -> OperationResult.success(sessionsMapper.toSessionModels(response.value.sessions))
            }
            // API failures are converted into the SDK's error type
            val result: OperationResult<ApiError, List<ChargingSession>> = when (sessionResult) {
                is OperationResult.Failure -> OperationResult.failure(sessionResult.error.toApiError().toDomainError())
                is OperationResult.Success -> OperationResult.success(sessionResult.value)
            }

            // The callback runs exactly once per call, with either the sessions or the error; if
            // getSessions throws instead of returning a Failure, the coroutine ends and the
            // callback is never called.
            onSessionsObtained(result)
        }
    }

    /**
     * Asks the API for sessions grouped per month across the given days.
     */
    override fun getSessionsInRange(chargerId: Long, dateFromInMillis: Long, dateToInMillis: Long, onSessionsObtained: (OperationResult<ApiError, List<BaseSession>>) -> Unit) {
        coroutineScope.launch {
            val apiParameterSessionMode = sessionsMapper.sessionModeName(TimePeriod.MONTHLY)
            val value = createDateRangeFilter(chargerId, dateFromInMillis, dateToInMillis)
            // The filter is sent as a JSON string rather than as query parameters.
            val filter = value.toJson()
            // The mapper gets the same TimePeriod as the mode parameter, so the grouping of the
            // models matches what the API returned.
            val sessionResult: OperationResult<ApiException, List<BaseSession>> = when (val response = api.getSessionsCalculated(apiParameterSessionMode, filter)) {
                is OperationResult.Failure -> OperationResult.failure(response.error)
                is OperationResult.Success -> OperationResult.success(sessionsMapper.toGroupedSessionModels(response.value.sessions, TimePeriod.MONTHLY))
            }
            val result: OperationResult<ApiError, List<BaseSession>> = when (sessionResult) {
                is OperationResult.Failure -> OperationResult.failure(sessionResult.error.toApiError().toDomainError())
                is OperationResult.Success -> OperationResult.success(sessionResult.value)
            }

            onSessionsObtained(result)
        }
    }

    /**
     * Follows the same flow as getSessionsInRange, but groups sessions per day.
     */
    override fun getSessionsByPeriod(chargerId: Long, dateFromInMillis: Long, dateToInMillis: Long, onSessionsObtained: (OperationResult<ApiError, List<BaseSession>>) -> Unit) {
        coroutineScope.launch {
            val apiParameterSessionMode = sessionsMapper.sessionModeName(TimePeriod.DAILY)
            val value = createDateRangeFilter(chargerId, dateFromInMillis, dateToInMillis)
            val filter = value.toJson()
            val sessionResult: OperationResult<ApiException, List<BaseSession>> = when (val response = api.getSessionsCalculated(apiParameterSessionMode, filter)) {
                is OperationResult.Failure -> OperationResult.failure(response.error)
                is OperationResult.Success -> OperationResult.success(sessionsMapper.toGroupedSessionModels(response.value.sessions, TimePeriod.DAILY))
            }
            val result: OperationResult<ApiError, List<BaseSession>> = when (sessionResult) {
                is OperationResult.Failure -> OperationResult.failure(sessionResult.error.toApiError().toDomainError())
                is OperationResult.Success -> OperationResult.success(sessionResult.value)
            }

            onSessionsObtained(result)
        }
    }
}
