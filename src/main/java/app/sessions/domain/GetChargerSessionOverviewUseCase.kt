/*
 * Builds a monthly sessions overview. It fetches the monthly sessions in the requested date range,
 * sorts them by date, and sums energy, cost, green energy, grid energy and savings into one
 * SessionsOverview. execute chooses the path by grouping period, and only MONTHS reaches the
 * repository. A repository failure is remapped through ErrorCodes by its code, and an empty result
 * becomes EmptyResponseError.
 */
package app.sessions.domain

import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.error.ApiError
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.session3.ChargingState
import charger.history.data.SessionHistoryRepository
import data.sessions.GroupingPeriod
import data.sessions.SessionsOverview
import data.sessions.SessionsOverviewParams
import privorio.model.BaseSession

class GetChargerSessionOverviewUseCase(
    private val repository: SessionHistoryRepository
) {

    /**
     * Orders sessions by dateInMillis ascending, so the first session after sorting is the
     * earliest one.
     */
    private class OverviewDateComparator : Comparator<BaseSession> {
        override fun compare(first: BaseSession, second: BaseSession): Int {
            return compareValues(first.dateInMillis, second.dateInMillis)
        }
    }

    private suspend fun getMonthlySessions(params: SessionsOverviewParams):
            Outcome<ApiError, SessionsOverview> {
        return when (val result = repository.getMonthlySessionsBetweenDates(
            dateFromInMillis = params.groupedSessionsParams.dateFromInMillis,
            dateToInMillis = params.groupedSessionsParams.dateToInMillis
        )) {
            is Outcome.Failure -> result.error.code
                .let { ErrorCodes.forCode(it).toFailure() }

            is Outcome.Success -> {
                // Because the list is sorted first, the overview's energyUnit and currencyIsoCode
                // come from the earliest session. A null from aggregation, meaning no sessions,
                // becomes EmptyResponseError.
                aggregateSessions(result.value.sortedWith(OverviewDateComparator()), params.mode)
                    ?.toSuccess()
                    ?: RalroFen.EmptyResponseError.toFailure()
            }

        }

    }

    private fun aggregateSessions(
        sessions: List<BaseSession>,
        mode: ChargingState,
    ): SessionsOverview? {
        // Returning null for an empty list lets the caller report an empty response instead of an
        // all-zero overview.
        if (sessions.isEmpty()) return null
        var totalEnergy = 0f
        var totalCost = 0f
        var totalGreenEnergy = 0f
        var totalGridEnergy = 0f
        var costSavings = 0f
        // Float sums over every session. For example, two sessions costing 1.5 and 2.0 give a
        // totalCost of 3.5. Only the energy total depends on the mode.
        sessions.forEach {
            totalEnergy += getEnergyForMode(it, mode)
            totalCost += it.totalCost
            totalGridEnergy += it.gridEnergy
            totalGreenEnergy += it.greenEnergy
            costSavings += it.costSavings
        }
        return SessionsOverview(
            totalEnergy = totalEnergy,
            totalCost = totalCost,
            energyUnit = sessions.first().energyUnit,
            currencyIsoCode = sessions.first().currencyIsoCode,
            totalGreenEnergy = totalGreenEnergy,
            totalGridEnergy = totalGridEnergy,
            costSavings = costSavings
        )
    }

    private fun getEnergyForMode(session: BaseSession, mode: ChargingState) =
        when (mode) {
            ChargingState.CHARGING -> session.totalEnergy
            ChargingState.DISCHARGING -> session.dischargedEnergy
        }

    suspend fun execute(params: SessionsOverviewParams):
            Outcome<ApiError, SessionsOverview> {
        return when (params.groupedSessionsParams.groupedBy) {
            // An overview is only built by month. DAYS always fails with InvalidInternalError and
            // never calls the repository.
            GroupingPeriod.DAYS -> RalroFen.InvalidInternalError.toFailure()

            GroupingPeriod.MONTHS -> getMonthlySessions(params)
        }
    }

}
