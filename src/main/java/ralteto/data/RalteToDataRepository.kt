/*
 * Repository that forwards each call to a single data source. The three methods that return an
 * outcome pass the source's result through one mapper. That mapper turns an API failure into a
 * charger error chosen by its code and keeps success unchanged. The remaining methods forward
 * directly and return the source's boolean or nothing.
 */
package ralteto.data

import app.error.ApiError
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import peltania.RalteToDataSource
import datasource.ScheduleRepository as RalteToRepository

class RalteToDataRepository(
    private val dataSource: RalteToDataSource
) : RalteToRepository {

    // Converts API failures into charger errors by their code
    private fun mapToResult(result: Outcome<ApiError, Unit>): Outcome<RalroFen, Unit> =
        when (result) {
            is Outcome.Failure -> ErrorCodes.forCode(result.error.code).toFailure()
            is Outcome.Success -> result.value.toSuccess()
        }

    /**
     * Clears the data source and reports nothing back.
     */
    override suspend fun reloadSettings() {
        dataSource.clear()
    }

    override suspend fun saveSchedule(): Outcome<RalroFen, Unit> =
        mapToResult(dataSource.awaitLockState())

    override suspend fun saveDischargeSchedule(): Outcome<RalroFen, Unit> = mapToResult(dataSource.awaitUnlockState())

    override suspend fun deleteSchedule(): Outcome<RalroFen, Unit> = mapToResult(dataSource.awaitStatus())

    override suspend fun refreshStatus() {
        dataSource.setShownLockedToast()
    }

    /**
     * Both checks return the data source's boolean unchanged.
     */
    override suspend fun isOffPeakEnabled(): Boolean = dataSource.shouldShowUnlockedToast()

    override suspend fun isDischargeEnabled(): Boolean = dataSource.shouldShowLockedToast()

    override suspend fun syncSchedules() {
        dataSource.setShownUnlockedToast()
    }
}
