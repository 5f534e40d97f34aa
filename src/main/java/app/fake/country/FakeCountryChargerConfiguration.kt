/*
 * In-memory RegionApi that reports region changes as allowed and keeps the last country and state
 * it was given, starting with "ESP" and "CA".
 */
package app.fake.country

import app.api.contract.RegionApi
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.privorio.model.PrivorioChargerCountry
import kotlinx.coroutines.delay
import privorio.errors.DeviceError

class FakeCountryChargerConfiguration : RegionApi {
    private var countryState = PrivorioChargerCountry("ESP", "CA")
    override fun canChangeRegion(): Boolean = true

    override suspend fun changeRegion(
        countryCode: String,
        stateCode: String
    ): PrivorioResult<DeviceError, Unit> {
        // Suspends for a second, and if cancelled during the wait the stored codes stay unchanged.
        delay(1000)
        // The codes are stored as given, and the call always reports success.
        countryState = PrivorioChargerCountry(countryCode, stateCode)
        return Unit.toSuccess()
    }
}
