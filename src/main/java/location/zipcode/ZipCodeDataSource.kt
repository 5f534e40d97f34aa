package location.zipcode

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class ZipCodeDataSource(private val chargerProvider: ChargerProvider) {

    /**
     * Failure carries only the error from requireCharger.
     */
    suspend fun setZipCode(zipCode: String): PrivorioResult<PrivorioException, Unit> {
        return when (val result = chargerProvider.requireCharger()) {
            is PrivorioResult.Success -> {
                val charger = result.value
                // A setZipCode error is thrown here instead of being returned as Failure.
                charger.setZipCode(zipCode).getOrThrow()
                PrivorioResult.success(Unit)
            }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }
    }
}
