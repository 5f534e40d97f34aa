/*
 * Resolves the user's country and, when possible, their state or province. When the device source
 * reports support, the code and address come from a location request; otherwise a device-derived
 * code with no address is used. The code is then matched against the full country list, and states
 * are fetched and matched only when an address exists. Any repository failure is returned as it
 * is.
 */
package domain.country.usecase

import app.automaticupdates.source.AutomaticUpdatesSource
import app.callback.CallbackRequest
import app.country2.Country
import app.country2.CountryState
import app.country3.CountryRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import app.result.toFailure
import app.result.toSuccess
import kotlinx.coroutines.suspendCancellableCoroutine
import location.address.LocationAddress
import kotlin.coroutines.resume

class GetCountryAndStateByUserLocationUseCase(
    private val countriesRepository: CountryRepository,
    private val deviceRepository: AutomaticUpdatesSource,
    private val locationRepository: CallbackRequest
) {

    suspend operator fun invoke(): DomainResult<DomainException, Pair<Country, CountryState?>> {
        // Falls back to the device's country when the location is unsupported or unavailable
        val (countryIso3, userAddress) =  (if (deviceRepository.isSupported()) requestLocation().valueOrNull else null)
            ?: (getCountryIso3FromDevice() to null)
        val countries = when (val countriesResult = countriesRepository.getCountries()) {
            is DomainResult.Success -> countriesResult.value
            is DomainResult.Failure -> return countriesResult.error.toFailure()
        }
        // A code not found in the list ends the lookup with a GenericError naming that code.
        val country = countries.firstOrNull { it.countryIso3Code?.value == countryIso3 } ?: return DomainException.GenericError("No country found matching $countryIso3").toFailure()
        val countryCode = country.countryIso3Code
        // In the device fallback the address is null, so the result is the country with a null
        // state.
        if (userAddress == null || countryCode == null) return (country to null).toSuccess()
        val states = when (val countryByCodeResult = countriesRepository.getCountryByCode(countryCode = countryCode)) {
            is DomainResult.Success -> countryByCodeResult.value
            is DomainResult.Failure -> return countryByCodeResult.error.toFailure()
        }
        // Names must match exactly, against either area; the first matching state in list order
        // wins, otherwise the state is null.
        val state = states.firstOrNull {it.name == userAddress.adminArea || it.name == userAddress.subAdminArea }
        return (country to state).toSuccess()
    }

    private suspend fun getCountryIso3FromDevice(): String? {
        return deviceRepository.getVersion() ?: deviceRepository.getFirmwareVersion()
    }

    private suspend fun requestLocation(): DomainResult<DomainException, Pair<String, LocationAddress>> {
        // Turns the callback request into a suspension; the isActive checks skip resuming once the
        // coroutine has been cancelled or already resumed.
        return suspendCancellableCoroutine { cont ->
            locationRepository.request(onSuccess = { iso3Country, adminArea, subAdminArea ->
                if (cont.isActive) {
                    cont.resume((iso3Country to LocationAddress(adminArea, subAdminArea)).toSuccess())
                }
            }, onFailure = {
                if (cont.isActive) {
                    cont.resume(it.toFailure())
                }
            })
        }
    }
}
