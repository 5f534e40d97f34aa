package location.zipcode

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class ZipCodeDataSource(private val chargerProvider: ChargerProvider) {

    /**
     * Failure carries only the error from getChargerResult.
     */
    suspend fun setZipCode(zipCode: String): PrivorioResult<PrivorioException, Unit> {
        return when (val result = chargerProvider.getChargerResult()) {
            is PrivorioResult.Success -> {
                val charger = result.value
                // A lookupZipCode error is thrown here instead of being returned as Failure.
                charger.lookupZipCode(zipCode).getOrThrow()
                PrivorioResult.success(Unit)
            }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }
    }
}
