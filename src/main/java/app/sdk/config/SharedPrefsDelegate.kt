/*
 * Property delegate that builds the preferences runner on first read and returns that same
 * instance afterwards.
 */
package app.sdk.config

import android.content.Context
import app.storage.PrefsWorkRunner
import app.storage.WorkRunner as SharedPrefsManager
import kotlin.reflect.KProperty

internal class SharedPrefsDelegate(
    private val context: Context
) {
    private val sharedPrefsLazy = lazy { createSharedPrefs() }

    private fun createSharedPrefs(): SharedPrefsManager = PrefsWorkRunner(context)
    private fun getSharedPrefsInstance(): SharedPrefsManager = sharedPrefsLazy.value

    /**
     * thisRef and property are ignored; the value depends only on this delegate's context.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): SharedPrefsManager {
        return getSharedPrefsInstance()
    }
}
