/*
 * Reads and writes one millisecond timestamp for PIN code blocking under a single preference key
 * through WorkRunner, switching to the IO dispatcher for both calls.
 */
package app.pincode

import android.content.Context
import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext

class SharedPrefPinCodeDataSource(
    context: Context,
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers
) {

    private companion object {
        private const val DATETIME_PIN_CODE_BLOCKED = "datetime_pin_code_blocked"
    }

    suspend fun getBlockPinCodeDateTimeInMillis() = withContext(dispatchers.io) {
        // Defaults to 0L when nothing is stored and falls back to 0L if the stored value is null,
        // so callers never get null.
        sharedPrefsManager.getDefault(DATETIME_PIN_CODE_BLOCKED, 0L).value ?: 0L
    }

    suspend fun saveBlockPinCodeDateTimeInMillis(dateTimeInMillis: Long) {
        withContext(dispatchers.io) {
            sharedPrefsManager.putDefault(DATETIME_PIN_CODE_BLOCKED, dateTimeInMillis)
        }
    }
}
