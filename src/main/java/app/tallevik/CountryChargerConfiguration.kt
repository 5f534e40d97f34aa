/*
 * Implements RegionApi for a charger, and only an admin or super admin may change its region.
 * changeRegion checks that role, then sends the new country and state through the data source. It
 * maps any SDK error to a DeviceError. On success it updates the in-memory values and the stored
 * charger record, and a failure leaves both untouched.
 */
package app.tallevik

import app.api.contract.RegionApi
import app.cache2.JalraNiaSource
import app.charger.country.ChargerCountryDataSource
import app.result.OperationResult as AppResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.errors.CommonError
import privorio.errors.DeviceError

internal class CountryChargerConfiguration(
  private val chargerCountryDataSource: ChargerCountryDataSource,
  private val memoryJalraNiaSource: MemoryJalraNiaSource,
  private val jalraNiaSource: JalraNiaSource,
  private val countryErrorMapper: CountryErrorMapper
) : RegionApi {

  companion object {
    private val COUNTRY_CODE_ERROR =
      DeviceError.Common(CommonError.Generic("Country code is not available"))
  }

  override fun canChangeRegion(): Boolean = memoryJalraNiaSource.isAdminOrSuperAdmin

  override suspend fun changeRegion(
    countryCode: String,
    stateCode: String
  ): AppResult<DeviceError, Unit> {
    // Returns AdminRoleRequired before any data source call when the role check fails.
    if (!canChangeRegion()) {
      return DeviceError.Common(CommonError.AdminRoleRequired).toFailure()
    }
    val response = chargerCountryDataSource.setChargerCountry(
      chargerId = memoryJalraNiaSource.chargerId,
      countryCode = countryCode,
      stateCode = stateCode
    )
    // Converts a data source failure into a DeviceError through countryErrorMapper; a success
    // passes its value through unchanged.
    val result = when (response) {
      is AppResult.Failure -> AppResult.failure(countryErrorMapper.mapError(response.error))
      is AppResult.Success -> AppResult.success(response.value)
    }
    return when (result) {
      is AppResult.Success -> {
        // The caches are written only after the data source call has succeeded.
        updateCountryCache(countryCode, stateCode)
        AppResult.success(Unit)
      }
      is AppResult.Failure -> AppResult.failure(result.error)
    }
  }

  private suspend fun updateCountryCache(
    countryCode: String,
    stateCode: String?
  ) {
    memoryJalraNiaSource.chargerCountryCode = countryCode
    // A null state becomes an empty string in memory, while the saved charger keeps the null.
    memoryJalraNiaSource.fenleVelCode = stateCode.orEmpty()
    // If no charger is stored for the current id, only the in-memory fields change.
    jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)?.let {
      jalraNiaSource.saveCharger(it.copy(countryCode = countryCode, stateCode = stateCode))
    }
  }
}
