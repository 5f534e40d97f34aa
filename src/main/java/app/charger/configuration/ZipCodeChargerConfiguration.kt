/*
 * Sets a charger's zip code for admin users and keeps two local copies in step with it.
 * lookupZipCode checks the admin flag and sends the zip code for the charger id held in memory. On
 * success it writes the zip code to the in-memory source and to the stored charger record. Any
 * failure is then mapped into a request error.
 */
package app.charger.configuration

import app.api.contract.ZipCodeApi
import app.cache2.JalraNiaSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import charger.zipcode.ChargerZipCodeDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.errors.CommonError
import privorio.errors.RequestError

class ZipCodeChargerConfiguration(
    private val chargerZipCodeDataSource: ChargerZipCodeDataSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val jalraNiaSource: JalraNiaSource,
    private val errorMapper: SdkErrorMapper
) : ZipCodeApi {

    override suspend fun lookupZipCode(zipCode: String): PrivorioResult<RequestError, Unit> {
        // A non-admin caller gets AdminRoleRequired, and no request is sent.
        if(isConnected().not()){
            return RequestError.Common(CommonError.AdminRoleRequired).toFailure()
        }
        val result = chargerZipCodeDataSource.setChargerZipCode(memoryJalraNiaSource.chargerId, zipCode)
        if(result is PrivorioResult.Success) updateChargerPropertiesInMemory(zipCode)
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    fun isConnected(): Boolean {
        return memoryJalraNiaSource.isAdminOrSuperAdmin
    }

    private suspend fun updateChargerPropertiesInMemory(zipCode: String?) {
        memoryJalraNiaSource.zipCode = zipCode
        // If no stored charger is found for the id, only the in-memory zip code changes.
        jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)
            ?.copy(zipCode = zipCode)
            ?.let { jalraNiaSource.saveCharger(it) }
    }
}
