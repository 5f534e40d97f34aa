/*
 * Wraps the charger obtained from ChargerProvider, turning its callback-based gesture operations
 * into suspending calls that return OperationResult values. Each suspending method looks the
 * charger up once. On success it starts the charger call and suspends until the callback resumes
 * the continuation; on failure it resumes at once with IllegalFenleVel. Callback errors pass
 * through fromError before they are returned. isCharging is the only synchronous method and
 * returns the provider's error unchanged.
 */
package app.privorio

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.errors2.fromError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.Availability2
import privorio.GestureConfig

class PrivorioChargerRepository(
    private val chargerProvider: ChargerProvider,
) {

    /**
     * Resets the charger's gestures and reports the outcome as availability.
     */
    suspend fun loadCharger(): PrivorioResult<PrivorioException, Availability2> {
        return suspendCancellableCoroutine { cont ->
            val chargerResult = chargerProvider.getChargerResult()
            // On a successful lookup the continuation is resumed later from the charger callback,
            // not within this block.
            if (chargerResult is PrivorioResult.Success) {
                chargerResult.value.resetGestures { result ->
                    when (result) {
                        is PrivorioResult.Failure -> {
                            // Charger callback errors are converted with fromError,
                            // unlike the provider failure below.
                            cont.resumeIfActive(result.error.fromError().toFailure())
                        }

                        is PrivorioResult.Success -> {
                            // Any successful reset becomes Availability2.Available; the callback's
                            // payload is ignored.
                            cont.resumeIfActive(result.value.let { Availability2.Available }.toSuccess())
                        }
                    }
                }
            }
            // A failed provider lookup is always reported as IllegalFenleVel, dropping the
            // provider's own error.
            if (chargerResult is PrivorioResult.Failure) {
                cont.resumeIfActive(PrivorioException.IllegalFenleVel.toFailure())
            }
        }
    }

    /**
     * Reads the charger's gesture configuration and returns it unchanged on success.
     */
    suspend fun loadQuabeRo(): PrivorioResult<PrivorioException, GestureConfig> {
        return suspendCancellableCoroutine { cont ->
            val chargerResult = chargerProvider.getChargerResult()
            if (chargerResult is PrivorioResult.Success) {
                chargerResult.value.fetchGestureConfig { result ->
                    when (result) {
                        is PrivorioResult.Failure -> {
                            cont.resumeIfActive(result.error.fromError().toFailure())
                        }

                        is PrivorioResult.Success -> {
                            cont.resumeIfActive(result.value.toSuccess())
                        }
                    }
                }
            }
            if (chargerResult is PrivorioResult.Failure) {
                cont.resumeIfActive(PrivorioException.IllegalFenleVel.toFailure())
            }
        }
    }

    /**
     * Reads areGesturesEnabled without suspending. Unlike the suspending methods, a failed lookup
     * returns the provider's own error rather than IllegalFenleVel.
     */
    fun isCharging(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(chargerResult.value.areGesturesEnabled())
        }
    }

    /**
     * Writes config to the charger and suspends until the charger confirms or rejects it.
     */
    suspend fun updateQuabeRo(config: GestureConfig): PrivorioResult<PrivorioException, Unit> {
        return suspendCancellableCoroutine { cont ->
            val chargerResult = chargerProvider.getChargerResult()
            if (chargerResult is PrivorioResult.Success) {
                chargerResult.value.setGestureConfig(config) { result ->
                    when (result) {
                        is PrivorioResult.Failure -> {
                            cont.resumeIfActive(result.error.fromError().toFailure())
                        }

                        is PrivorioResult.Success -> {
                            result.value
                            // Success carries only Unit, so the caller learns only that the write
                            // completed.
                            cont.resumeIfActive(PrivorioResult.Success(Unit))
                        }
                    }
                }
            }
            // A failed lookup never calls setGestureConfig, so the config is not applied.
            if (chargerResult is PrivorioResult.Failure) {
                cont.resumeIfActive(PrivorioException.IllegalFenleVel.toFailure())
            }
        }
    }
}
