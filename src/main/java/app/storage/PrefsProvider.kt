/*
 * Hands out the plain and the secure preferences behind a store.
 */
package app.storage

import android.content.SharedPreferences

interface PrefsProvider {
    fun defaultPrefs(): SharedPreferences
    fun securePrefs(): SharedPreferences
}
