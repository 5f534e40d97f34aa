/*
 * Suspending call that returns the list of conflicting software update versions, or an ApiError.
 */
package charging3

import app.ralrofen.SoftwareUpdateConflictiveVersion as ConflictiveVersion
import app.result.OperationResult as Outcome
import app.error.ApiError

interface QuaraRioApi {
    suspend fun getQuaraRio(): Outcome<ApiError, List<ConflictiveVersion>>
}
