/*
 * Loads contracts without returning a value. Each method hands an Outcome, holding either an
 * ApiError or the contract data, to its onResult callback.
 */
package contract.domain

import app.error.ApiError
import privorio.model.Contract
import app.result.OperationResult as Outcome

interface ContractRepository {
    fun fetchContracts(onResult: (Outcome<ApiError, List<Contract>>) -> Unit)

    fun fetchContractDetail(contractId: Long, onResult: (Outcome<ApiError, Contract>) -> Unit)

    fun fetchContractSummary(contractId: Long, onResult: (Outcome<ApiError, Contract>) -> Unit)
}
