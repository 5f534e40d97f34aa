/*
 * Stores one boolean flag in a Preferences DataStore that records whether the push token counts as
 * deleted. setPushTokenNotDeleted writes false, and clearPushTokenDeleted wipes the store so later
 * reads fall back to true. Write failures are logged and swallowed; cancellation is rethrown.
 */
package cloud.evtavia

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.LogHelper as AppLogger

class PushTokenCleanerFlag(context: Context) {
    private val dataStore = context.dataStore

    suspend fun clearPushTokenDeleted() {
        try {
            // Clears every key in this store, not only pushKey, so isPushTokenDeleted then returns
            // true.
            val preferences = dataStore.edit { pref ->
                pref.clear()
            }
            AppLogger.debug(preferences.toString())
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being logged as an
            // error.
            throw e
        } catch (e: Throwable) {
            // Uses toString as the log text when the exception has no message.
            e.message?.let { AppLogger.errorWithCause(e, it) } ?: AppLogger.errorWithCause(e, e.toString())
        }
    }

    // A missing flag or a failing read counts as deleted.
    suspend fun isPushTokenDeleted(): Boolean = dataStore.data.map { value ->
        value[pushKey] ?: true
    }.catch {
        emit(true)
    }.first()

    suspend fun setPushTokenNotDeleted() {
        try {
            val preferences = dataStore.edit { pref ->
                pref[pushKey] = false
            }
            AppLogger.debug(preferences.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.message?.let { AppLogger.errorWithCause(e, it) } ?: AppLogger.errorWithCause(e, e.toString())
        }
    }

    companion object {
        private val pushKey = booleanPreferencesKey("pushKey")

        /**
         * Declared in the companion so every instance of this class uses the same store.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("PushTokenDataStoreKey")
    }
}
