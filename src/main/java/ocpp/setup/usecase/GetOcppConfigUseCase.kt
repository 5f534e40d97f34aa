/*
 * Returns the OCPP config straight from the repository's getConfig call, with no mapping or error
 * handling added.
 */
package ocpp.setup.usecase

import app.error4.AppException as AppError
import app.selvitia.SelviTiaApi
import app.result.OperationResult as Outcome
import ocpp.OcppConfig

class GetOcppConfigUseCase(private val repository: SelviTiaApi) {

    suspend operator fun invoke(): Outcome<AppError, OcppConfig> = repository.getConfig()

}
