/*
 * Sends a zip code to the solar zip code check and returns its result.
 */
package app.alsaria.usecase

import app.solar.remote.SolarChargingZipApi

class UpdateZipCodeUseCase(private val zipCodeRepository: SolarChargingZipApi) {

    suspend fun saveZipCode(zipCode: String) = zipCodeRepository.checkSolarZipCode(zipCode)
}
