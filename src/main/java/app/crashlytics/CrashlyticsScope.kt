package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Outside this module a scope is obtained only through configure, because the constructor is
 * internal.
 */
public class CrashlyticsScope internal constructor(
    private val crashlytics: FirebaseCrashlytics
) {
    /**
     * Sets [value] as a custom key under the key [key].
     */
    public fun setLong(key: String, value: Long) {
        crashlytics.setCustomKey(key, value)
    }

    /**
     * Sets [value] as a custom key under the key [key].
     */
    public fun setString(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
