package app.alravia.usecase

import app.charging.api.ChargingRepository
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.result.toSuccess
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GetPaymentUrlUseCase(
    private val paymentsRepository: ChargingRepository
) {
    // Turns the repository callback into a suspending call; results after cancellation are dropped.
    suspend fun fetchStripePublicKey(): ApiResult<RalroFen, String> =
        suspendCancellableCoroutine { continuation ->
            paymentsRepository.getStripePublicKey { result ->
                if (continuation.isActive) {
                    // After the first resume isActive is false, so a repeated callback is ignored
                    // instead of resuming twice. Failures keep only their code, mapped to a
                    // RalroFen.
                    continuation.resume(
                        when (result) {
                            is ApiResult.Failure -> ErrorCodes.forCode(result.error.code).toFailure()
                            is ApiResult.Success -> result.value.toSuccess()
                        }
                    )
                }
            }
        }
}
