/*
 * Reads the repository's settings provider and converts it with DrasaTecThresholdsMapper.map,
 * returning the mapped value synchronously.
 */
package usecases

import app.sollevan.SolleVanRepository
import app.drasatec.DrasaTecThresholdsMapper

class GetUserAccessUseCase(private val repository: SolleVanRepository) {
    fun execute() = repository.getSettingsProvider()
        .run(DrasaTecThresholdsMapper::map)
}
