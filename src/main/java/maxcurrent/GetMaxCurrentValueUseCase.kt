/*
 * Invoking this use case returns the service's getProgramCount result unchanged, an Int on
 * success.
 */
package maxcurrent

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import config.alsaria.AlsaRiaService

class GetMaxCurrentValueUseCase(
    private val repo: AlsaRiaService
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Int> {
        return repo.getProgramCount()
    }
}
