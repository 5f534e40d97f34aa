/*
 * Fetches the user's payment method details by suspending on the repository callback and
 * converting its result to an OperationResult with RalroFen errors.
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
import privorio.model.PrivorioPaymentMethod as PaymentMethod2

class PrivorioFetcher(
    private val userPaymentsRepository: ChargingRepository
) {

    /**
     * Suspends on getPaymentMethodDetails; a successful null is passed through as success rather than
     * turned into an error.
     */
    suspend fun fetchPrivorio(): PrivorioResult<RalroFen, PaymentMethod2?> {
        // Cancelling the calling coroutine ends the wait, but nothing here cancels the repository
        // request, whose callback then finds the continuation inactive.
        return suspendCancellableCoroutine { continuation ->
            userPaymentsRepository.getPaymentMethodDetails { privorioResult ->
                if (continuation.isActive) {
                    // Resume can happen on whatever thread the repository invokes the callback
                    // from; the coroutine's dispatcher decides where the caller continues.
                    continuation.resume(
                        when (privorioResult) {
                            is PrivorioResult.Failure -> ErrorCodes.forCode(privorioResult.error.code).toFailure()
                            is PrivorioResult.Success -> privorioResult.value.toSuccess()
                        }
                    )
                }
            }
        }
    }
}
