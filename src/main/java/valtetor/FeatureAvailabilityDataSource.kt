/*
 * Turns the current charger's callback-based status and availability requests into suspend calls
 * that return result objects. Each call suspends and hands its continuation to a private callback
 * class. That callback resumes the continuation with a mapped result when the charger answers.
 * When there is no current charger, the continuation resumes at once with an IllegalFenleVel
 * failure and no request is sent.
 */
package valtetor

import app.charger13.ChargerProvider
import app.error.ApiError
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class FeatureAvailabilityDataSource(private val provider: ChargerProvider) {

    suspend fun isFeatureAvailable(): PrivorioResult<PrivorioException, Boolean> {
        // With no current charger this fails with IllegalFenleVel instead of waiting for a
        // callback.
        return suspendCancellableCoroutine { continuation ->
            provider.currentCharger?.requestStatus(FeatureAvailabilityCallback(continuation))
                ?: continuation.resumeIfActive(PrivorioException.IllegalFenleVel.toFailure())
        }
    }

    /**
     * Fails with IllegalFenleVel when there is no current charger.
     */
    suspend fun requestFeatureActivation(): PrivorioResult<PrivorioException, Unit> {
        // Activation is requested through the charger's requestAvailability, not requestStatus.
        // FeatureActivationCallback maps the reply.
        return suspendCancellableCoroutine { continuation ->
            provider.currentCharger?.requestAvailability(FeatureActivationCallback(continuation))
                ?: continuation.resumeIfActive(PrivorioException.IllegalFenleVel.toFailure())
        }
    }

    /**
     * Maps the charger's status reply to a Boolean. Only ChargerSupported counts as available;
     * every other status gives false.
     */
    private class FeatureAvailabilityCallback(
        private val continuation: CancellableContinuation<PrivorioResult<PrivorioException, Boolean>>
    ) : (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit {

        override fun invoke(res: PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) {
            if (res is PrivorioResult.Success) {
                val isAvailable = res.value is PrivorioFeatureAvailabilityStatus.ChargerSupported
                continuation.resumeIfActive(isAvailable.toSuccess())
            }
            // Because of this, the only failure isFeatureAvailable can return is the
            // missing-charger case.
            if (res is PrivorioResult.Failure) {
                val error = res.error
                // A failed request is reported as the feature not being available
                continuation.resumeIfActive(false.toSuccess())
            }
        }

    }

    private class FeatureActivationCallback(
        private val continuation: CancellableContinuation<PrivorioResult<PrivorioException, Unit>>
    ) : (PrivorioResult<ApiError, Unit>) -> Unit {
        /**
         * An API failure becomes GenericError carrying the error's message. A success passes its
         * Unit value through.
         */
        override fun invoke(res: PrivorioResult<ApiError, Unit>) {
            continuation.resumeIfActive(
                when (res) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(
                        PrivorioException.GenericError(res.error.message)
                    )

                    is PrivorioResult.Success -> PrivorioResult.success(res.value)
                }
            )
        }

    }

}
