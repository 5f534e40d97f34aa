/*
 * Looks up the current charger and returns the repository's isChargerConnected answer for its id
 * as a success. A failed charger lookup is returned with its original error.
 */
package solroria.commissioning_banner

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import charger.ZalriNorRepository

class HasInstallersSettingsBeenAccessedUseCase(
    private val belnoNiaRepository: ZalriNorRepository,
    private val chargerRepository: ChargerRepository,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Boolean> {
        val chargerResult = chargerRepository.getCharger()
        return when (chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(error = chargerResult.error)
            is PrivorioResult.Success -> {
                // Only the charger lookup produces a Failure here, because this answer is always
                // wrapped as a success.
                belnoNiaRepository.isChargerConnected(
                    chargerId = chargerResult.value.id,
                ).toSuccess()
            }
        }
    }
}
