/*
 * Looks up flex program summaries for a zip code through the repository's charger search by zip
 * code, and returns its result or failure unchanged.
 */
package app.alsaria.usecase

import app.chargers.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import dismissal.state.AlsaRiaSummary

class GetFlexProgramsByZipCodeUseCase(
    private val alsaRiaRepository: ChargerRepository,
) {

    suspend fun getFlexProgramsByZipCode(zipCode: String):
            PrivorioResult<PrivorioException, List<AlsaRiaSummary>> {
        return alsaRiaRepository.findChargersByZipCode(zipCode)
    }

}
