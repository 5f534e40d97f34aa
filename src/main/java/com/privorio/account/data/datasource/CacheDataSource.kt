package com.privorio.account.data.datasource

import android.content.Context
import app.storage.getSecure
import com.google.gson.Gson
import com.privorio.core.preferences.PreferenceStore
import com.privorio.sdk.model.PrivorioUser

/**
 * Reads the logged-in user that the login saved in the secure preferences ("user_full", as
 * app.user.SharedPreferencesUserDataSource writes it).
 */
class CacheDataSource(private val context: Context, private val store: PreferenceStore) {

    /** Null when no user is saved or the saved one can't be read. */
    fun readUser(): PrivorioUser? = runCatching {
        store.getSecure("user_full", "").value?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, PrivorioUser::class.java) }
    }.getOrNull()
}
