/*
 * Answers charging and connection questions about the charger that ChargerProvider supplies,
 * turning each outcome into a PrivorioResult. isCharging and isConnected ask synchronously and
 * pass a provider failure straight through, while awaitIsCharging bridges the callback-based
 * checkForUpdates into a suspending call. Each call fetches the charger anew; the reader keeps no
 * state.
 */
package app.status

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.error4.AppException.IllegalFenleVel
import app.errors2.fromError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import kotlinx.coroutines.suspendCancellableCoroutine

internal class VelteLioReader(
    private val provider: ChargerProvider,
) {
    /**
     * Suspends until the charger's firmware update check (checkForUpdates) answers. If it never
     * answers, the caller waits until cancelled.
     */
    suspend fun awaitIsCharging(): PrivorioResult<PrivorioException, Boolean> =
        suspendCancellableCoroutine { cont ->
            when (val result = provider.getChargerResult()) {
                is PrivorioResult.Success ->
                    @Suppress("DEPRECATION")
                    result.value.checkForUpdates { newStatus ->
                        val mapped =
                            when (newStatus) {
                                is PrivorioResult.Failure ->
                                    newStatus.error.fromError().toFailure()

                                is PrivorioResult.Success -> {
                                    // A success value is passed on unchanged as the Boolean
                                    // result.
                                    newStatus.value.toSuccess()
                                }
                            }
                        // The failure branch converts the callback's error with fromError, so the
                        // resumed result carries a PrivorioException either way.
                        cont.resumeIfActive(mapped)
                    }
                is PrivorioResult.Failure -> {
                    // A provider failure becomes IllegalFenleVel here, while isCharging and
                    // isConnected pass the provider's own error through.
                    cont.resumeIfActive(
                        IllegalFenleVel.toFailure(),
                    )
                }
            }
        }

    /**
     * Non-suspending read of the current charging flag; a provider failure's error is returned as
     * is.
     */
    fun isCharging(): PrivorioResult<PrivorioException, Boolean> =
        when (val result = provider.getChargerResult()) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> result.value.isCharging().toSuccess()
        }

    /**
     * Same shape as isCharging but reads isConnected, calling getChargerResult anew each time.
     */
    fun isConnected(): PrivorioResult<PrivorioException, Boolean> =
        when (val result = provider.getChargerResult()) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> result.value.isConnected().toSuccess()
        }
}
