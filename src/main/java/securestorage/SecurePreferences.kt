/*
 * Gives access to an encrypted SharedPreferences file, created lazily the first time it is read.
 * If creation throws, callers get null rather than an exception.
 */
package securestorage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import java.util.concurrent.CancellationException

class SecurePreferences(
    private val context: Context
) {
    companion object {
        /**
         * This is the name of the preferences file on disk, so changing it points to an empty
         * store.
         */
        private const val PREF_NAME = "privorio_secure"
    }

    // Falls back to null when the encrypted preferences can't be created
    @get:JvmName("lazyPreferences")
    private val preferences by lazy {
        // Uses an AES256_GCM master key, AES256_SIV for preference keys, and AES256_GCM for
        // values.
        val result: PrivorioResult<String, SharedPreferences> = try {
            PrivorioResult.success(
                EncryptedSharedPreferences.create(
                    context,
                    PREF_NAME,
                    MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            )
        } catch (e: CancellationException) {
            // Rethrows cancellation so it is not turned into a failure result.
            throw e
        } catch (e: Throwable) {
            // Uses the exception message, or toString() when the message is null.
            e.message?.let { PrivorioResult.failure(it) } ?: PrivorioResult.failure(e.toString())
        }
        // Throws the failure text away and yields null. Because lazy caches this value, a failed
        // creation stays null for the rest of this instance's life.
        result.valueOrDefault(null)
    }

    /**
     * Returns null when the encrypted store could not be created, so callers must handle the
     * missing store.
     */
    fun getPreferences(): SharedPreferences? =
        preferences
}
