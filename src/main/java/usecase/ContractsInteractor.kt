/*
 * Turns the repository's callback result into one of two callbacks.
 */
package usecase

import app.error.ApiError
import app.result.OperationResult
import contract.domain.ContractRepository
import privorio.model.Contract

/**
 * Loads the user's contracts for the contracts list.
 */
class ContractsInteractor(private val repository: ContractRepository) {

    /**
     * Exactly one of onError and onSuccess runs for each fetch; which thread it runs on is up to
     * the repository.
     */
    fun execute(onError: (ApiError) -> Unit, onSuccess: (List<Contract>) -> Unit) {
        // The list is passed on unchanged, and an empty list still goes to onSuccess.
        repository.fetchContracts { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess(result.value)
            }
        }
    }
}
