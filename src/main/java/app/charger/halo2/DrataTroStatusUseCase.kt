/*
 * Invokable use case that returns the source's tariff fetch as an Availability result, with no
 * mapping or error handling.
 */
package app.charger.halo2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.tariff5.ElvaVioSource

class DrataTroStatusUseCase(
    private val drataTroRepository: ElvaVioSource
) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Availability> {
        return drataTroRepository.fetchTariffs()
    }

}
