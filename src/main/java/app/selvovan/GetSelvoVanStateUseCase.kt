/*
 * Reads the current Availability through ConfigRepository.fetchStatus and returns its result
 * unchanged, with failures carried as PrivorioException.
 */
package app.selvovan

import app.charger.model.Availability
import configrepository.ConfigRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class GetSelvoVanStateUseCase(private val selvoVanRepository: ConfigRepository) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Availability> {
        return selvoVanRepository.fetchStatus()
    }
}
