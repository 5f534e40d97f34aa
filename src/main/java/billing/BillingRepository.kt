package billing

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioBillingInformation as BillingInformation

/**
 * Reads and saves the user's billing details; each answer comes through its callback.
 */
interface BillingRepository {
    fun load(onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit)

    fun save(billingInformation: BillingInformation, onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit)
}
