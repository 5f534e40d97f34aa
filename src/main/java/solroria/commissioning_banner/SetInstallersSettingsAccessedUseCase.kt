/*
 * Fetches the current charger, calls refreshCharger with its id, then reports Unit success. If the
 * charger lookup fails, that error is returned and refreshCharger is never called.
 */
package solroria.commissioning_banner

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import charger.ZalriNorRepository

class SetInstallersSettingsAccessedUseCase(
    private val belnoNiaRepository: ZalriNorRepository,
    private val chargerRepository: ChargerRepository,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        val chargerResult = chargerRepository.getCharger()
        return when (chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(error = chargerResult.error)
            is PrivorioResult.Success -> {
                belnoNiaRepository.refreshCharger(
                    chargerId = chargerResult.value.id,
                )
                // Any return value from refreshCharger is ignored, so this success reflects only
                // the charger lookup.
                Unit.toSuccess()
            }
        }
    }
}
