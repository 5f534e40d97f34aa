/*
 * Stores, for each charger, whether its regulation info has been shown. The flag is a boolean kept
 * under a key built from the charger id. Reads and writes run on the IO dispatcher and are
 * returned as success results.
 */
package valtetor

import app.coroutines.CoroutineDispatchers
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import kotlinx.coroutines.withContext

class PelmeNixLocalDataSource(
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers,
) {

    /**
     * Only ever writes true, so nothing here clears the flag. The result is always a success.
     */
    suspend fun markRegulationInfoAsShown(chargerId: Long): PrivorioResult<PrivorioException, Unit> =
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault(buildRegulationInfoKey(chargerId), true)
            Unit.toSuccess()
        }

    suspend fun regulationInfoWasShown(chargerId: Long): PrivorioResult<PrivorioException, Boolean> =
        withContext(dispatchers.io()) {
            val isShown: Boolean =
                sharedPrefsManager.getDefault(buildRegulationInfoKey(chargerId), false).getOrNull() ?: false
            isShown.toSuccess()
        }

    /**
     * Charger 42 maps to the key "delay_regulation_info_shown_42".
     */
    private fun buildRegulationInfoKey(chargerId: Long) = "delay_regulation_info_shown_$chargerId"

    private companion object

}
