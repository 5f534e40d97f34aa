/*
 * Carries out one preference work entry against a store built from the context. The entry's
 * subtype picks the operation: read with a default, remove one key, clear everything, or write.
 * Its StorageSecurity then picks the plain or the secure side. The store is a SharedPrefsStore
 * over an EncryptedPrefsProvider, created once per runner.
 */
package app.storage

import android.content.Context
import prefs.SharedPrefEntry
import prefs.SharedPrefEntry.DefaultedEntry
import prefs.SharedPrefEntry.KeyOnlyEntry
import prefs.SharedPrefEntry.TypeOnlyEntry
import prefs.SharedPrefEntry.ValueEntry
import prefs.SharedPrefResult
import prefs.StorageSecurity

class PrefsWorkRunner(context: Context) : WorkRunner {

    /**
     * Built as the runner is constructed, so the master key is built then too.
     */
    private val store: KeyValueStore = createStore(context)

    private fun createStore(context: Context): KeyValueStore =
        SharedPrefsStore(createProvider(context))

    private fun createProvider(context: Context): PrefsProvider =
        EncryptedPrefsProvider(context)

    /*
    Only reads carry a value in the result; all other entries yield an empty result.
     */
    override fun <T> execute(work: SharedPrefEntry<T>): SharedPrefResult<T> = when (work) {
        is DefaultedEntry -> SharedPrefResult(
            when (work.type) {
                // The result holds the stored value, or defaultValue when the key is absent.
                StorageSecurity.NonSecure -> store.getDefault(work.key, work.defaultValue)
                StorageSecurity.Secure -> store.getSecure(work.key, work.defaultValue)
            }
        )

        is KeyOnlyEntry -> {
            when (work.type) {
                StorageSecurity.NonSecure -> store.removeDefault(work.key)
                StorageSecurity.Secure -> store.removeSecure(work.key)
            }
            // A removal has no value to report, so the result holds null.
            SharedPrefResult(null)
        }

        is TypeOnlyEntry -> {
            when (work.type) {
                StorageSecurity.NonSecure -> store.clearDefault()
                StorageSecurity.Secure -> store.clearSecure()
            }
            // Clearing removes every key on the chosen side only; the other side is untouched.
            SharedPrefResult(null)
        }

        is ValueEntry -> {
            when (work.type) {
                StorageSecurity.NonSecure -> store.putDefault(work.key, work.value)
                StorageSecurity.Secure -> store.putSecure(work.key, work.value)
            }
            SharedPrefResult(null)
        }
    }
}
