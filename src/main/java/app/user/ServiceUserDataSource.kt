/*
 * Fetches the current user straight from UserService and turns the callback-based update into a
 * suspend call. saveUser suspends inside suspendCancellableCoroutine and hands updateUser a
 * private callback object that holds the continuation. When the service reports back, the callback
 * resumes that continuation with the result.
 */
package app.user

import app.charger.service.UserService
import app.error.ApiError
import app.util5.resumeIfActive
import com.privorio.sdk.model.PrivorioUser
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

class ServiceUserDataSource(private val userService: UserService) : UserDataSource {

    override suspend fun getUser(): PrivorioResult<ApiError, PrivorioUser> {
        return userService.getCurrentUser()
    }

    suspend fun saveUser(user: PrivorioUser): PrivorioResult<ApiError, Unit> {
        // The coroutine stays suspended until updateUser invokes the callback, so saveUser returns
        // only after the service replies or the caller is cancelled.
        val result = suspendCancellableCoroutine { continuation ->
            userService.updateUser(user, ResultCallback(continuation))
        }
        return result
    }

    private class ResultCallback(
        private val continuation: CancellableContinuation<PrivorioResult<ApiError, Unit>>
    ) : (PrivorioResult<ApiError, Unit>) -> Unit {

        override fun invoke(result: PrivorioResult<ApiError, Unit>) {
            onResult(result)
        }

        /**
         * Each branch rebuilds the result with toSuccess or toFailure before resuming, so the
         * continuation always receives a value of the declared result type.
         */
        private fun onResult(result: PrivorioResult<ApiError, Unit>) {
            when (result) {
                is PrivorioResult.Success -> continuation.resumeIfActive(result.value.toSuccess())
                is PrivorioResult.Failure -> continuation.resumeIfActive(result.error.toFailure())
            }
        }
    }
}
