package app.solar.remote

import app.error4.PrivorioException
import app.result.PrivorioResult

interface SolarChargingZipApi {
    /**
     * Success carries no data; any other outcome arrives as a PrivorioException.
     */
    suspend fun checkSolarZipCode(zipCode: String): PrivorioResult<PrivorioException, Unit>
}
