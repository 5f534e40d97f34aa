/*
 * Implements the solar zip code check by handing the code to ZipCodeDataSource.setZipCode and
 * returning its success or AppException failure unchanged, with no checks of its own.
 */
package app.zipcode

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.solar.remote.SolarChargingZipApi
import location.zipcode.ZipCodeDataSource

class ZipCodeRepository(
    private val zipCodeDataSource: ZipCodeDataSource,
) : SolarChargingZipApi {

    override suspend fun checkSolarZipCode(zipCode: String): AppResult<AppException, Unit> =
        zipCodeDataSource.setZipCode(zipCode)
}
