package app.selvovan

import app.charger.model.Availability
import configrepository.ConfigRepository
import app.error4.PrivorioException
import app.result.PrivorioResult

class GetSelvoVanStateUseCase(private val selvoVanRepository: ConfigRepository) {

    /**
     * Returns the repository result unchanged, with no mapping, caching or retry.
     */
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Availability> {
        return selvoVanRepository.fetchStatus()
    }
}
