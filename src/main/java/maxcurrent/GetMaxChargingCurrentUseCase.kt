/*
 * Returns the service's isEligible result unchanged as the max charging current availability, with
 * errors passed through as PrivorioException.
 */
package maxcurrent

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import config.alsaria.AlsaRiaService
import privorio.Availability2 as Availability

class GetMaxChargingCurrentUseCase(private val maxChargingCurrentRepository: AlsaRiaService) {
    suspend fun getMaxChargingCurrent(): PrivorioResult<PrivorioException, Availability> {
        return maxChargingCurrentRepository.isEligible()
    }
}
