/*
 * Answers whether metering is bidirectional. It asks the QuateVan data source first. Only when
 * that source fails with ChargerFeatureNotAvailable does it fall back to the power meter status.
 * Any other failure from either source is passed on unchanged.
 */
package ixdara

import availability.AvailabilityChecker
import app.error4.AppException
import app.meter.model.MeterMeasurementMode
import quatevan.QuateVanDataSource
import powermeter.PowerMeterDataSource
import app.result.OperationResult as AppResult
import app.result.toFailure

class QuateVanRepositoryImpl(
    private val quateVanDataSource: QuateVanDataSource,
    private val powerMeterDataSource: PowerMeterDataSource,
) : AvailabilityChecker {

    /**
     * On success, only MeterMeasurementMode.BIDIRECTIONAL gives true. Every other mode gives a
     * successful false, not a failure.
     */
    override suspend fun checkAvailability(): AppResult<AppException, Boolean> =
        when (val quateVanInfoResult = quateVanDataSource.getQuateVanInfo()) {
            is AppResult.Success -> AppResult.success(
                quateVanInfoResult.value.measurementMode == MeterMeasurementMode.BIDIRECTIONAL,
            )

            is AppResult.Failure -> when (val error = quateVanInfoResult.error) {
                // Without external meter info, fall back to the power meter status
                is AppException.ChargerFeatureNotAvailable -> isBidirectionalFromPowerMeterStatus()
                else -> error.toFailure()
            }
        }

    /**
     * The result is true only if the status is connected and bidirectional. A null status gives
     * false, and so does a connected meter that is not bidirectional.
     */
    private suspend fun isBidirectionalFromPowerMeterStatus(): AppResult<AppException, Boolean> =
        when (val result = powerMeterDataSource.fetchStatus()) {
            is AppResult.Success -> AppResult.success(
                value = result.value?.let { status ->
                    status.isConnected && status.isBidirectional
                } ?: false,
            )

            is AppResult.Failure -> AppResult.failure(result.error)
        }
}
