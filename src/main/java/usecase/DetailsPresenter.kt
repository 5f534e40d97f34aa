package usecase

import app.error.ApiError
import app.result.OperationResult
import contract.domain.ContractRepository

/**
 * Signs a contract. fetchContractDetail is the repository call that sends the signed update;
 * onSuccess gets the signed flag of the contract it returns.
 */
class DetailsPresenter(private val repository: ContractRepository) {

    fun sign(contractId: Long, onError: (ApiError) -> Unit, onSuccess: (Boolean) -> Unit) {
        repository.fetchContractDetail(contractId) { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess(result.value.signed)
            }
        }
    }
}
