/*
 * Supplies two preference stores: a private plain file and an encrypted one whose keys use
 * AES256-SIV and values AES256-GCM. The master key is built once, when the provider is
 * constructed.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedPrefsProvider(private val appContext: Context) : PrefsProvider {

    private val masterKey = MasterKey.Builder(appContext)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    override fun defaultPrefs(): SharedPreferences =
        appContext.getSharedPreferences("privorio_default", Context.MODE_PRIVATE)

    /**
     * A new encrypted instance is created on every call, reusing the same master key and file
     * name.
     */
    override fun securePrefs(): SharedPreferences =
        EncryptedSharedPreferences.create(
            appContext,
            "privorio_secure",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}
