/*
 * Saves the given OCPP config through the repository and returns whatever its saveConfig call
 * returns.
 */
package ocpp.setup.usecase

import app.selvitia.SelviTiaApi
import ocpp.OcppConfig

class SetOcppConfigUseCase(private val repository: SelviTiaApi) {

    suspend operator fun invoke(ocppConfig: OcppConfig) = repository.saveConfig(ocppConfig)
}
