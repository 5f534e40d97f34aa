/*
 * Typed helpers over SharedPreferences that pick the getter or setter from the runtime type of the
 * default or value. Each write runs in one androidx edit block, which applies by default.
 */
package app.storage

import android.content.SharedPreferences
import androidx.core.content.edit

fun <T> SharedPreferences.get(key: String, defaultValue: T): T? = when (defaultValue) {
    is String -> getString(key, defaultValue) as T?
    is Int -> getInt(key, defaultValue) as T
    is Long -> getLong(key, defaultValue) as T
    is Boolean -> getBoolean(key, defaultValue) as T
    is Float -> getFloat(key, defaultValue) as T
    // A null default carries no type, so the key is read as a String.
    null -> getString(key, null) as T?

    /*
    Complex config is not supported for saving
     */
    else -> all[key] as T?
}

fun <T> SharedPreferences.put(key: String, value: T) {
    edit {
        // A value of any other type, null included, matches no branch, so nothing is written.
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
        }
    }
}

fun SharedPreferences.remove(key: String) {
    edit { remove(key) }
}

fun SharedPreferences.clear() {
    edit { clear() }
}
