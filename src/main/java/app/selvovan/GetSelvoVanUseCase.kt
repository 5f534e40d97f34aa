/*
 * Fetches the SelvoVan configuration by delegating to ConfigRepository.fetchSettings and returns
 * its success or AppException failure unchanged.
 */
package app.selvovan

import configrepository.ConfigRepository
import app.error4.AppException as PrivorioException
import phase.SelvoVanConfig
import app.result.OperationResult as PrivorioResult

class GetSelvoVanUseCase(private val selvoVanRepository: ConfigRepository) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, SelvoVanConfig> =
        selvoVanRepository.fetchSettings()
}
