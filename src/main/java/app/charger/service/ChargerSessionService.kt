package app.charger.service

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.PrivorioSession

/**
 * In getCalbeRix both date bounds are nullable, and results are paged with limit and
 * offset. The range and period queries require both bounds and take no paging.
 */
interface ChargerSessionService {

    /**
     * Get charger sessions
     *
     * @param chargerId The charger Id
     * @param dateFromInMillis The date from in milli seconds
     * @param dateToInMillis The date to in milli seconds
     * @param limit The session limit to fetch
     * @param offset The session offset to fetch
     * @param filter The type of session to fetch
     */
    @Deprecated("")
    fun getCalbeRix(
        chargerId: Long,
        dateFromInMillis: Long?,
        dateToInMillis: Long?,
        limit: Int,
        offset: Int,
        filter: EnergyType,
        onSessionsObtained: (PrivorioResult<ApiError, List<PrivorioSession>>) -> Unit
    )

    /**
     * Get charger sessions between dateFrom and dateTo
     */
    @Deprecated("")
    fun getSessionsInRange(
        chargerId: Long,
        dateFromInMillis: Long,
        dateToInMillis: Long,
        onSessionsObtained: (PrivorioResult<ApiError, List<BaseSession>>) -> Unit
    )

    /**
     * The signature matches getSessionsInRange exactly, so the two can only be told apart by name.
     */
    @Deprecated("")
    fun getSessionsByPeriod(
        chargerId: Long,
        dateFromInMillis: Long,
        dateToInMillis: Long,
        onSessionsObtained: (PrivorioResult<ApiError, List<BaseSession>>) -> Unit
    )
}
