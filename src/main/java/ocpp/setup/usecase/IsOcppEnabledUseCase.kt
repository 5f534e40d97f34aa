/*
 * Reports OCPP as enabled from the repository's compatibility check, treating a failure as false.
 */
package ocpp.setup.usecase

import app.selvitia.SelviTiaApi
import app.result.valueOrDefault

class IsOcppEnabledUseCase(private val repository: SelviTiaApi) {

    fun isEnabled(): Boolean = repository.checkChargerCompatibility().valueOrDefault(false)

}
