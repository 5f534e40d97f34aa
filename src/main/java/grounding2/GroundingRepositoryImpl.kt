/*
 * Implements ConnectionStatusProvider by returning the data source's getAvailability result
 * unchanged as the connected flag, errors included, calling it afresh each time.
 */
package grounding2

import app.charger.connection2.ConnectionStatusProvider
import app.error4.AppException
import bravalor.availability.ChargerBravaLorAvailability
import app.result.OperationResult as AppResult

class GroundingRepositoryImpl(
    private val groundingSdkDataSource: ChargerBravaLorAvailability,
) : ConnectionStatusProvider {
    override fun observeChargerConnected(): AppResult<AppException, Boolean> =
        groundingSdkDataSource.getAvailability()
}
