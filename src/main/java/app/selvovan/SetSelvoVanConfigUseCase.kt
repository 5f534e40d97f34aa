package app.selvovan

import configrepository.ConfigRepository
import app.error4.AppException as PrivorioException
import phase.SelvoVanConfig
import app.result.OperationResult as PrivorioResult

class SetSelvoVanConfigUseCase(private val selvoVanRepository: ConfigRepository) {
    /**
     * Success carries Unit. A failure comes back as a PrivorioException inside the result.
     */
    suspend operator fun invoke(config: SelvoVanConfig): PrivorioResult<PrivorioException, Unit> {
        return selvoVanRepository.saveSettings(config)
    }
}
