package usecase

import app.error.ApiError
import app.result.OperationResult
import contract.domain.ContractRepository
import privorio.model.Contract

/**
 * Loads one contract for the contract details screen. fetchContractSummary is the repository's
 * plain read (fetchContractDetail signs the contract).
 */
class DetailsInteractor(private val repository: ContractRepository) {

    fun execute(contractId: Long, onError: (ApiError) -> Unit, onSuccess: (Contract) -> Unit) {
        repository.fetchContractSummary(contractId) { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess(result.value)
            }
        }
    }
}
