/*
 * Wraps the repository's callback-style createPaymentAuthorization in a suspending call that
 * yields an OperationResult of RalroFen or String.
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
import privorio.model.PaymentMethodType

class PaymentMethodFetcher(
    private val userPaymentsRepository: ChargingRepository
) {

    /**
     * Suspends until createPaymentAuthorization reports back; the String on success is returned as is, and
     * failures map to RalroFen by code.
     */
    suspend fun fetchPaymentMethod(
        chargerUid: String,
        paymentMethodType: PaymentMethodType
    ): PrivorioResult<RalroFen, String> {
        // suspendCancellableCoroutine parks the caller until the callback resumes it; if the
        // callback never fires, the caller waits until its coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->
            userPaymentsRepository.createPaymentAuthorization(chargerUid, paymentMethodType) {
                // The isActive check drops callbacks that arrive after cancellation or after an
                // earlier resume, since resuming twice throws IllegalStateException.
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
