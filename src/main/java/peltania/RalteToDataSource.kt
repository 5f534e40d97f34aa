/*
 * Turns a charger's callback-based lock, unlock and lock-feature checks into suspending calls, and
 * keeps two flags that say whether a locked or unlocked toast should still be shown. Each charger
 * call reads provider.currentCharger when it runs and suspends until the charger's callback
 * returns a result. If no charger is present, it returns NoChargerProviderError at once. The flags
 * are kept in shared preferences and are read and written on the IO dispatcher. A flag reads true
 * until its setShown method stores false, and clear removes both keys so they read true again.
 */
package peltania

import app.error.ApiError
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.util5.resumeIfActive
import app.coroutines.CoroutineDispatchers
import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.storage.WorkRunner as SharedPrefsManager
import app.storage.getDefault
import app.storage.putDefault
import app.storage.removeDefault
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RalteToDataSource(
    val provider: ChargerProvider,
    private val dispatchers: CoroutineDispatchers,
    private val sharedPrefsManager: SharedPrefsManager
) {

    suspend fun clear() {
        withContext(dispatchers.io) {
            sharedPrefsManager.removeDefault("shouldShowLockedToast")
            // The key is spelled "shouldShowUnLockedToast", and it must match the spelling used by
            // setShownUnlockedToast and shouldShowUnlockedToast.
            sharedPrefsManager.removeDefault("shouldShowUnLockedToast")
        }
    }

    suspend fun awaitLockState(): ApiResult<ApiError, Unit> {
        // The charger is looked up inside the block, so each call uses whichever charger is
        // current at that moment. The result, success or failure, is passed back exactly as the
        // callback gives it.
        return suspendCancellableCoroutine { continuation: CancellableContinuation<ApiResult<ApiError, Unit>> ->
            val charger = provider.currentCharger
            if (charger != null) {
                charger.lock { continuation.resumeIfActive(it) }
            } else {
                continuation.resumeIfActive(RalroFen.NoChargerProviderError.toFailure())
            }
        }
    }

    suspend fun awaitUnlockState(): ApiResult<ApiError, Unit> {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<ApiResult<ApiError, Unit>> ->
            val charger = provider.currentCharger
            if (charger != null) {
                charger.unlock { continuation.resumeIfActive(it) }
            } else {
                continuation.resumeIfActive(RalroFen.NoChargerProviderError.toFailure())
            }
        }
    }

    suspend fun setShownLockedToast() {
        withContext(dispatchers.io) {
            sharedPrefsManager.putDefault("shouldShowLockedToast", false)
        }
    }

    suspend fun setShownUnlockedToast() {
        withContext(dispatchers.io) {
            sharedPrefsManager.putDefault("shouldShowUnLockedToast", false)
        }
    }

    suspend fun shouldShowLockedToast(): Boolean {
        return withContext(dispatchers.io) {
            // Comparing with == true turns a null value into false, while a key that was never
            // stored falls back to the default of true.
            sharedPrefsManager.getDefault("shouldShowLockedToast", true).value == true
        }
    }

    suspend fun shouldShowUnlockedToast(): Boolean {
        return withContext(dispatchers.io) {
            sharedPrefsManager.getDefault("shouldShowUnLockedToast", true).value == true
        }
    }

    suspend fun awaitStatus(): ApiResult<ApiError, Unit> {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<ApiResult<ApiError, Unit>> ->
            val charger = provider.currentCharger
            if (charger != null) {
                // This check only tells whether the lock feature is available, as a Unit success
                // or an ApiError failure; it does not report whether the charger is locked.
                charger.isLockFeatureAvailable { continuation.resumeIfActive(it) }
            } else {
                continuation.resumeIfActive(RalroFen.NoChargerProviderError.toFailure())
            }
        }
    }

    companion object
}
