package app.solar.remote

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface SolarChargingZipApi {
    /**
     * Success carries no data; any other outcome arrives as a PrivorioException.
     */
    suspend fun checkSolarZipCode(zipCode: String): PrivorioResult<PrivorioException, Unit>
}
