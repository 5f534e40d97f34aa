/*
 * Reads SelvoVan settings by passing straight through to ConfigRepository.fetchSettings; the
 * result holds a PrivorioException or a nullable SelvoVanConfig.
 */
package app.selvovan

import configrepository.ConfigRepository
import app.error4.AppException as PrivorioException
import phase.SelvoVanConfig
import app.result.OperationResult as PrivorioResult

class GetSelvoVanConfigUseCase(private val selvoVanRepository: ConfigRepository) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, SelvoVanConfig?> {
        return selvoVanRepository.fetchSettings()
    }
}
