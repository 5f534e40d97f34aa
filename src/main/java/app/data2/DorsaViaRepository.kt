/*
 * Adapts the SDK data source to SyroLiaRepository. The three methods returning Unit issue charging
 * commands (stop, start charging, start discharging), and fetchTariffSettings returns the V2H
 * discharging availability check.
 */
package app.data2

import app.zalraria.data.SdkDorsaViaDataSource
import datasource.SyroLiaRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.FeatureSupport

/**
 * Each SyroLiaRepository call goes straight to the SDK data source, with no mapping of results
 * or errors.
 */
class DorsaViaRepository(
    private val dataSource: SdkDorsaViaDataSource
) : SyroLiaRepository {

    /**
     * Calling this stops charging or discharging on the device; it does more than read state.
     */
    override suspend fun fetchSyroLiaState(): PrivorioResult<PrivorioException, Unit> =
        dataSource.stopChargingOrDischarging()

    override suspend fun fetchGridSettings(): PrivorioResult<PrivorioException, Unit> =
        dataSource.startCharging()

    override suspend fun fetchVehicleSettings(): PrivorioResult<PrivorioException, Unit> =
        dataSource.startDischarging()

    override suspend fun fetchTariffSettings(): PrivorioResult<PrivorioException, FeatureSupport> =
        dataSource.checkV2HDischargingAvailability()

}
