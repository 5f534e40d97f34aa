/*
 * Loads the payment authorization info for one space, suspending the caller until the repository
 * callback delivers a result.
 */
package app.payment2

import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.charging.api.ChargingRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo

class SpaceFetcher(
    private val userPaymentsRepository: ChargingRepository
) {

    /**
     * Turns the callback-based getSpacePaymentInfo into a suspend call, mapping failure codes to RalroFen
     * through ErrorCodes.
     */
    suspend fun fetchSpace(spaceUid: String): PrivorioResult<RalroFen, PaymentAuthorizationInfo> {
        // Each call issues its own getSpacePaymentInfo request, so concurrent calls for the same
        // spaceUid are not merged.
        return suspendCancellableCoroutine { continuation ->
            userPaymentsRepository.getSpacePaymentInfo(spaceUid) {
                // A late callback after cancellation is dropped here, so the caller sees only the
                // CancellationException and never this result.
                if (continuation.isActive) {
                    continuation.resume(
                        when (it) {
                            is PrivorioResult.Failure -> ErrorCodes.forCode(it.error.code).toFailure()
                            is PrivorioResult.Success -> it.value.toSuccess()
                        }
                    )
                }
            }
        }
    }
}
