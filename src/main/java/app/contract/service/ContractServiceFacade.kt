/*
 * Forwards contract lookups to ChargerContractService and adds no logic of its own. Each call
 * hands its callback straight through, so the results, the errors and the timing are whatever the
 * service delivers.
 */
package app.contract.service

import app.charger.service.ChargerContractService
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.Contract

class ContractServiceFacade(
    private val service: ChargerContractService
) {
    fun fetchContract(contractId: Long,onResult: (PrivorioResult<ApiError, Contract>) -> Unit) {
        service.getContractDetails(contractId, onResult)
    }

    fun fetchContracts(onResult: (PrivorioResult<ApiError, List<Contract>>) -> Unit) {
        service.getContracts(onResult)
    }

    fun fetchContractDetails(contractId: Long, onResult: (PrivorioResult<ApiError, Contract>) -> Unit) {
        service.getContract(contractId, onResult)
    }
}
