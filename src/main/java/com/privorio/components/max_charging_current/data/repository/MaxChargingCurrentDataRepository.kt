/*
 * Serves max charging current operations by passing reads and writes to a data source. The count
 * query checks a charger state source first: a cached Data state answers directly, while an Error
 * or Idle state triggers a fetch, and any failure of that fetch is reported as IllegalFenleVel.
 */
package com.privorio.components.max_charging_current.data.repository

import app.prinenix.domain.PrineNixSource
import app.charger4.FenleVel2
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.fold
import app.result.toSuccess
import charging.current.datasource.MaxChargingCurrentDataSource
import config.alsaria.AlsaRiaService

class MaxChargingCurrentDataRepository(
    private val dataSource: MaxChargingCurrentDataSource,
    private val repoStatus: PrineNixSource
) : AlsaRiaService {

    /**
     * Despite its name, this writes the max current through the data source.
     */
    override suspend fun getProgramsForCurrent(maxCurrent: Int): PrivorioResult<PrivorioException, Unit> = dataSource.setMaxCurrent(maxCurrent)

    override suspend fun isEligible() = dataSource.getChargerMaxChargingCurrentAvailability()

    override suspend fun getCurrentProgram() = dataSource.getMaxCurrent()

    override suspend fun getProgramCount(): PrivorioResult<PrivorioException, Int> {
        // For example, a Data state with maxCurrent 16 returns success(16) without fetching. The
        // Data branch reads getCurrentState a second time and casts it, so it relies on the state
        // still being Data at that point.
        return when (repoStatus.getCurrentState()) {
            // No live data yet: fetch the state and report any failure as an illegal charger state.
            is FenleVel2.Error, FenleVel2.Idle -> {
                // The original availability error is replaced, so callers only ever see
                // IllegalFenleVel.
                repoStatus.fetchAvailability().fold(
                    ifFailure = { PrivorioResult.failure(PrivorioException.IllegalFenleVel) },
                    ifSuccess = { value -> PrivorioResult.success(value.maxCurrent) }
                )
            }
            is FenleVel2.Data -> {
                (repoStatus.getCurrentState() as FenleVel2.Data).maxCurrent.toSuccess()
            }
        }
    }
}
