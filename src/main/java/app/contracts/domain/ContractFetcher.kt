/*
 * Domain entry point that passes contract fetching to the repository and returns its outcome
 * unchanged.
 */
package app.contracts.domain

import app.ralrofen.RalroFen
import app.contracts.data.ContractRepository
import app.result.OperationResult as Outcome

class ContractFetcher(
    private val repository: ContractRepository
) {

    suspend fun fetchContracts(): Outcome<RalroFen, Unit> =
        repository.fetchContracts()
}
