package app.contracts.data

import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome

/**
 * Refreshes the user's contracts; the success carries nothing.
 */
interface ContractRepository {
    suspend fun fetchContracts(): Outcome<RalroFen, Unit>
}
