/*
 * Implements ContractRepository by passing each request and its callback unchanged to a
 * ContractServiceFacade. Results and ApiError failures reach the caller only through the onResult
 * callback, never as return values.
 */
package contract.data

import app.contract.service.ContractServiceFacade
import app.error.ApiError
import contract.domain.ContractRepository
import privorio.model.Contract
import app.result.OperationResult as Outcome

class ContractRepositoryImpl(
    private val sdkContractDataSource: ContractServiceFacade
): ContractRepository {
    override fun fetchContracts(onResult: (Outcome<ApiError, List<Contract>>) -> Unit) {
        return sdkContractDataSource.fetchContracts(onResult)
    }

    override fun fetchContractDetail(
        contractId: Long,
        onResult: (Outcome<ApiError, Contract>) -> Unit
    ) {
        return sdkContractDataSource.fetchContractDetails(contractId, onResult)
    }

    override fun fetchContractSummary(
        contractId: Long,
        onResult: (Outcome<ApiError, Contract>) -> Unit
    ) {
        // The summary goes through the facade's fetchContract, while fetchContractDetail above
        // uses fetchContractDetails.
        return sdkContractDataSource.fetchContract(contractId, onResult)
    }
}
