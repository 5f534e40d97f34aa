/*
 * Sends a zip code to the charger supplied by ChargerProvider and reduces the outcome to a Unit
 * result. getChargerResult runs first, and lookupZipCode runs only when it succeeds.
 */
package location.zipcode

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class ZipCodeDataSource(private val chargerProvider: ChargerProvider) {

    /**
     * Failure carries the error from getChargerResult, or a lookupZipCode error as GenericError
     * with its message.
     */
    suspend fun setZipCode(zipCode: String): PrivorioResult<PrivorioException, Unit> {
        return when (val result = chargerProvider.getChargerResult()) {
            is PrivorioResult.Success -> {
                val charger = result.value
                // A successful lookup's value is discarded, so callers learn only that the call
                // succeeded.
                when (val zipResult = charger.lookupZipCode(zipCode)) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(PrivorioException.GenericError(zipResult.error.message))
                    is PrivorioResult.Success -> PrivorioResult.success(Unit)
                }
            }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }
    }
}
