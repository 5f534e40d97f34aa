/*
 * Converts the result of notificationService.registerDeviceToken, started by
 * FirebaseNotificationManager.updateDeviceToken, into an Outcome with a String error and passes it
 * to the coroutine waiting on that call.
 */
package cloud.evtavia

import app.error.ApiError
import app.result.OperationResult as Outcome
import app.util5.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

/**
 * Continuation callback adapter for update-token API callback.
 */
class UpdateTokenCallback(private val continuation: CancellableContinuation<Outcome<String, Unit>>) :
    (Outcome<ApiError, Unit>) -> Unit {
    override fun invoke(result: Outcome<ApiError, Unit>) {
        result.handleResult()
    }

    private fun Outcome<ApiError, Unit>.handleResult() {
        // Success keeps its Unit value, while a failure keeps only the message text of the
        // ApiError.
        val value: Outcome<String, Unit> = when (this) {
            is Outcome.Failure<ApiError> -> {
                Outcome.failure(error.message)
            }

            is Outcome.Success<Unit> -> {
                Outcome.success(this.value)
            }
        }
        continuation.resumeIfActive(value)
    }
}
