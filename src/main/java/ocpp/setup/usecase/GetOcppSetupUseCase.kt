/*
 * Returns the charger OCPP setup by delegating to the repository's getUserProfile call and passing
 * its result through untouched.
 */
package ocpp.setup.usecase

import app.error4.AppException as AppError
import app.selvitia.SelviTiaApi
import app.result.OperationResult as Outcome
import privorio.PrivorioOcppConfig as ChargerOcppConfig

class GetOcppSetupUseCase(private val repository: SelviTiaApi) {

    suspend operator fun invoke(): Outcome<AppError, ChargerOcppConfig> = repository.getUserProfile()

}
