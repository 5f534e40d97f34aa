package app.user

import app.charger.service.ChargerContractService
import app.error.ApiError
import app.result.OperationResult
import privorio.model.PrivorioStatusContract as StatusContract

/**
 * What the user still has to do before charging on a charger group's charger: the cloud's contract status of the
 * charger (payment method, billing details, contract signed, invoices paid).
 */
class SdkUserRepository(private val contractService: ChargerContractService) : UserRepository {

    override fun loadUser(chargerId: Long, onResult: (OperationResult<ApiError, StatusContract>) -> Unit) =
        contractService.getChargerPricing(chargerId, onResult)
}
